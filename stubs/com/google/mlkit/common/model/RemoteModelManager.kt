// Stand-in for ML Kit (closed Google SDK, not served): no model can be fetched here, so none is ever downloaded;
// results come as Play services Tasks (play-services-tasks is served).
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class RemoteModelManager private constructor() {
    fun isModelDownloaded(model: RemoteModel): Task<Boolean> = Tasks.forResult(false)

    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void> =
        Tasks.forException(IllegalStateException("ML Kit models cannot be downloaded here: ${model.modelName}"))

    fun deleteDownloadedModel(model: RemoteModel): Task<Void> = Tasks.forResult(null)

    companion object {
        private val INSTANCE = RemoteModelManager()

        @JvmStatic
        fun getInstance(): RemoteModelManager = INSTANCE
    }
}
