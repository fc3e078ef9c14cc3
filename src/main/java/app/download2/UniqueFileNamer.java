/*
 * Gives a task a fresh, non-clashing temporary path and inserts it as a new row. In the background
 * the task's path is split into directory, base name and extension, a path of the form
 * dir/name.ext.tmp is built, and _1, _2 and so on are added until neither the final nor the
 * temporary file exists. The task then gets that temporary path and status 1 and is inserted under
 * the database lock, taking the new row id. The post step queues it through the manager and
 * reports it to the listener's callback.
 */
package app.download2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;


import async.DismissAction;

import download.db.DownloadDatabaseHelper;

import holder.ReadGuideHolder;

import model.DownloadTask;

import storage.PathConstants;

import java.io.File;

/**
 * 唯一文件名称更新
 */
public final class UniqueFileNamer extends DismissAction {

    public final ReadGuideHolder listener;

    public UniqueFileNamer(ReadGuideHolder listener, DownloadTask task) {
        super(task);
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object obj) {
        DownloadTask task = (DownloadTask) obj;
        String originFilePath = task.path;
        String tmpExtName = "tmp";
        String extName = "";
        // The directory defaults to PathConstants.rootPrefix and is taken from the path only when
        // the path starts with that prefix and contains a separator.
        String defaultPath = PathConstants.rootPrefix;
        if (TextUtils.isEmpty(originFilePath)) {
            defaultPath = "";
        } else {
            int indexSlash;
            if (originFilePath == null) {
                indexSlash = -1;
            } else {
                //判定路径是否以指定字符串开头
                if (originFilePath.startsWith(PathConstants.rootPrefix)) {
                    //返回指定字符在字符串中最后一次出现的位置
                    indexSlash = originFilePath.lastIndexOf(PathConstants.pathSeparator);
                } else {
                    indexSlash = -1;
                }
            }
            if (indexSlash != -1) {
                // Everything before the last separator; the separator itself is added back when
                // the paths are built.
                defaultPath = originFilePath.substring(0, indexSlash);
            }
        }

        String fileName;
        if (TextUtils.isEmpty(originFilePath)) {
            fileName = "";
        } else {
            // A query part after '?' is dropped before the name is taken; a '?' at index 0 is not
            // treated as one.
            int indexSlash = originFilePath.lastIndexOf('?');
            fileName = originFilePath;
            if (indexSlash > 0) {
                fileName = originFilePath.substring(0, indexSlash);
            }

            indexSlash = fileName.lastIndexOf(PathConstants.pathSeparator);
            if (indexSlash >= 0) {
                //获取纯文件
                fileName = fileName.substring(indexSlash + 1);
            }
        }
        //最后的 . 前面即文件名称
        int indexDot = fileName.lastIndexOf('.');
        // Only the last dot splits name from extension, so "a.b.epub" gives "a.b", while ".epub"
        // keeps the whole text as the name.
        if (indexDot > 0) {
            fileName = fileName.substring(0, indexDot);
        }
        if (TextUtils.isEmpty(originFilePath)) {
            // extName becomes the empty or null path here, and TextUtils.isEmpty below treats both
            // as no extension.
            extName = originFilePath;
        } else {
            //最后一个.号出现的位置
            int indexQuery = originFilePath.lastIndexOf('?');
            String pathPart = indexQuery > 0 ? originFilePath.substring(0, indexQuery) : originFilePath;
            indexDot = pathPart.lastIndexOf(".");
            //返回斜线 /符号最后一次在字符串出现的位置
            int indexLastSlash = pathPart.lastIndexOf(File.separator);
            // The dot counts only when it comes after the last File.separator, so a dot inside a
            // directory name yields no extension.
            if (indexDot != -1 && indexLastSlash < indexDot) {
                //获取文件后缀
                extName = pathPart.substring(indexDot + 1);
            }
        }

        if (!TextUtils.isEmpty(extName)) {
            // With extension "epub" the temp suffix is "epub.tmp"; without one it stays "tmp",
            // giving dir/name.tmp.
            tmpExtName = extName + ".tmp";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(defaultPath);
        sb.append(File.separator);
        sb.append(fileName);
        sb.append(".");
        sb.append(tmpExtName);
        String tmpFilePath = sb.toString();
        File originFile = new File(originFilePath == null ? "" : originFilePath);
        File tmpFile = new File(tmpFilePath);

        // 文件已存在时追加 _序号，直到文件名不冲突
        String newFilePath;
        // Starting from dir/book.epub: if dir/book.epub or dir/book.epub.tmp exists, index 1 tries
        // dir/book_1.epub and dir/book_1.epub.tmp, then _2 and so on; the loop's update step
        // rebuilds both File objects from the new paths.
        for (int index = 0; originFile.exists() || tmpFile.exists(); originFile = new File(newFilePath), tmpFile = new File(tmpFilePath)) {
            ++index;
            sb = new StringBuilder();
            sb.append(defaultPath);
            sb.append(File.separator);
            sb.append(fileName);
            sb.append("_");
            sb.append(index);
            if (!TextUtils.isEmpty(extName)) {
                sb.append(".");
                sb.append(extName);
            }
            newFilePath = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(defaultPath);
            sb2.append(File.separator);
            sb2.append(fileName);
            sb2.append("_");
            sb2.append(index);
            sb2.append(".");
            sb2.append(tmpExtName);
            tmpFilePath = sb2.toString();
        }

        // The task keeps the temporary path; TaskStateRunnable strips the .tmp suffix once the
        // download completes and verifies.
        task.path = tmpFilePath;
        task.status = 1;
        // The listener must hold a DownloadManager2, since its database is used for the insert.
        DownloadDatabaseHelper database = ((DownloadManager2) listener.manager).database;
        synchronized (database.lock) {
            SQLiteDatabase db = database.getWritableDatabase();
            ContentValues values = DownloadDatabaseHelper.toContentValues(task);
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
            // value becomes task.id.
            task.id = db.insert("downloads", null, values);
            return task;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        DownloadTask task = (DownloadTask) obj;
        ReadGuideHolder holder = listener;
        // Only a non-null task is queued. The callback is told either way, with null when
        // there is no task.
        if (task != null) {
            DownloadManager2 manager = (DownloadManager2) holder.manager;
            // Queued with the new row id, the unique temporary path and the task's downloadedSize
            // as starting offset.
            manager.taskQueues.b(task.id, task.url, task.path, task.downloadedSize, manager.callbackScheduler);
        }
        holder.callback.invoke(0, task == null ? null : new DownloadTask[]{task});
    }
}
