/*
 * Exposes eight no-argument DownloadTaskFragment routines through one function type: adapter,
 * view-model and dialog factories, task-type reading, and the confirm actions for delete and
 * rename.
 */
package com.galletia.zsread.modules.browser;

public final class DownloadTaskFragmentAction implements functions.NoArgFunction {
    public final int kind;
    public final DownloadTaskFragment fragment;

    public DownloadTaskFragmentAction(DownloadTaskFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 6 map one-to-one onto the cases below; any other value, including negatives,
        // runs onRenameConfirmed, so a wrong kind becomes a rename confirmation.
        switch (kind) {
            case 0:
                return DownloadTaskFragment.createTaskAdapter(this.fragment);
            case 1:
                return DownloadTaskFragment.createFinishedTaskAdapter(this.fragment);
            case 2:
                return DownloadTaskFragment.readTaskType(this.fragment);
            case 3:
                return DownloadTaskFragment.createViewModel(this.fragment);
            case 4:
                return DownloadTaskFragment.onDeleteConfirmed(this.fragment);
            case 5:
                return DownloadTaskFragment.onDeleteWithBookConfirmed(this.fragment);
            case 6:
                return DownloadTaskFragment.createLoadingDialog(this.fragment);
        }
        return DownloadTaskFragment.onRenameConfirmed(this.fragment);
    }
}
