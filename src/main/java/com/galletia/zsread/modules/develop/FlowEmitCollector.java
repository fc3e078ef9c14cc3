/*
 * Collects values from a kotlinx Flow and sends each one to one of three handlers, chosen by
 * classId. target is cast to the receiver that handler expects. Case 0 pushes a new List into the
 * SyncTestActivity adapter's list holder. Case 1 turns download events into VersionDialog updates
 * and reports. Any other classId copies a HomeReadData snapshot into HomeFragment and refreshes
 * its views. classId and the target type are paired at construction, and a wrong pairing fails
 * with ClassCastException on the first emit.
 */
package com.galletia.zsread.modules.develop;

import com.google.android.gms.internal.mlkit_common.n0_2;
import com.galletia.zsread.data.config.VersionBean;
import com.galletia.zsread.data.hotspot.DataCollectHelper;
import com.galletia.zsread.download.CompletedEvent;
import com.galletia.zsread.download.DownloadTask2;
import com.galletia.zsread.download.FailedEvent;
import com.galletia.zsread.download.PausedEvent;
import com.galletia.zsread.download.ProgressEvent;
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher;
import com.galletia.zsread.modules.dialog.VersionDialog;
import com.galletia.zsread.modules.home.HomeFragment;

import g6.C_2;

import home.model.HomeReadData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitCollector implements FlowCollector {
    /**
     * Chooses the branch in emit: 0 for the sync-test list, 1 for download events, and anything
     * else for home read data.
     */
    public final int classId;
    /**
     * Receiver of the branch's work; its runtime type must match classId, since emit casts it
     * without checking.
     */
    public final Object target;

    public FlowEmitCollector(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, l6.e_2 continuation) {
        int i = this.classId;
        C_2 kotlinUnit = C_2.a;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                List newList = (List) obj;
                // diffHelper is the adapter's field d; its fields a, b, e, f and g are read and
                // written directly below.
                s0.e_2 diffHelper = ((SyncTestActivity) obj2).getAdapter().d;
                ReadEventDispatcher readEventDispatcher = diffHelper.a;
                // g is bumped on every emit, even when the list is unchanged, and the new value is
                // handed to the background task together with both lists.
                int i2 = diffHelper.g + 1;
                diffHelper.g = i2;
                List list = diffHelper.e;
                // The check is by identity, so emitting the same List instance again changes
                // nothing but g, and a list changed in place is not compared again.
                if (newList != list) {
                    // A null list clears everything: with 5 old rows, onItemsRemoved(0, 5) is
                    // sent, e becomes null and f becomes the empty list.
                    if (newList == null) {
                        int size = list.size();
                        diffHelper.e = null;
                        diffHelper.f = Collections.EMPTY_LIST;
                        readEventDispatcher.onItemsRemoved(0, size);
                        diffHelper.a();
                    } else if (list == null) {
                        diffHelper.e = newList;
                        diffHelper.f = Collections.unmodifiableList(newList);
                        readEventDispatcher.onItemsInserted(0, newList.size());
                        diffHelper.a();
                    } else {
                        ((Executor) diffHelper.b.b).execute(new S1.e_2(diffHelper, list, newList, i2));
                    }
                }
                return kotlinUnit;
            case 1:
                DownloadTask2 downloadTask2 = (DownloadTask2) obj;
                VersionDialog versionDialog = (VersionDialog) obj2;
                // The download events are told apart with instanceof in a fixed order; any other
                // DownloadTask2 subtype matches none of them and is ignored.
                if (downloadTask2 instanceof ProgressEvent) {
                    int i3 = ((ProgressEvent) downloadTask2).progress;
                    n0_2.info("下载进度 " + i3, "VersionAlert");
                    // Progress is scaled by 100, so progress 45 passes 0.45f as the second
                    // argument.
                    versionDialog.getBinding().tvVersionLoad.e(1, i3 / 100.0f);
                } else if (downloadTask2 instanceof PausedEvent) {
                    // A pause is only logged; the dialog is left as it is.
                    n0_2.info("下载暂停 " + ((PausedEvent) downloadTask2).progress, "VersionAlert");
                } else if (downloadTask2 instanceof CompletedEvent) {
                    String str = ((CompletedEvent) downloadTask2).path;
                    n0_2.info("下载完成 " + str, "VersionAlert");
                    // The finished file path is kept in contentText before the buttons switch to
                    // state 2.
                    versionDialog.contentText = str;
                    versionDialog.updateButtonsForState(2);
                    DataCollectHelper dataCollectHelper = DataCollectHelper.INSTANCE;
                    VersionBean versionBean = versionDialog.version;
                    // A missing version, or a null name, is reported as "NULL", with success true
                    // and an empty message.
                    String versionName = versionBean != null ? versionBean.getVersionName() : null;
                    if (versionName == null) {
                        versionName = "NULL";
                    }
                    dataCollectHelper.downloadVersion(versionName, true, "");
                } else if (downloadTask2 instanceof FailedEvent) {
                    String str2 = ((FailedEvent) downloadTask2).reason;
                    n0_2.info("下载失败 " + str2, "VersionAlert");
                    int i4 = VersionDialog.DEFAULT_INDEX;
                    // A failure puts the buttons back to state 0.
                    versionDialog.updateButtonsForState(0);
                    DataCollectHelper dataCollectHelper2 = DataCollectHelper.INSTANCE;
                    VersionBean versionBean2 = versionDialog.version;
                    // This branch reads the name through versionName() rather than
                    // getVersionName(), and falls back to "NA".
                    String versionName2 = versionBean2 != null ? versionBean2.versionName() : null;
                    if (versionName2 == null) {
                        versionName2 = "NA";
                    }
                    dataCollectHelper2.downloadVersion(versionName2, false, "下载失败");
                }
                return kotlinUnit;
            default:
                // Any classId other than 0 or 1 reaches this branch.
                HomeReadData homeReadData = (HomeReadData) obj;
                HomeFragment homeFragment = (HomeFragment) obj2;
                // dailyTimes and todayReadTime are kept on the fragment before any refresh runs.
                homeFragment.lastDailyTimes = homeReadData.dailyTimes;
                long j = homeReadData.todayReadTime;
                homeFragment.lastTodayReadTime = j;
                homeFragment.refreshBooksData(homeReadData.books);
                List list2 = homeReadData.dailyTimes;
                // todayReadTime is boxed once and the same Long goes to both the week and the
                // chart refresh, which run after the books refresh.
                Long valueOf = Long.valueOf(j);
                homeFragment.refreshWeekData(list2, valueOf);
                homeFragment.refreshChartData(list2, valueOf);
                return kotlinUnit;
        }
    }
}
