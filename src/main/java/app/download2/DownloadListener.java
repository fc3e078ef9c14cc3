package app.download2;

/**
 * 下载任务状态监听器
 */
public interface DownloadListener<T> {
    /**
     * 更新任务状态
     *
     * @param task 任务
     */
    void onUpdateStatus(T task);

    /**
     * 进度监听
     *
     * @param task 任务
     */
    void onProgress(T task);
}
