// Stand-in for ML Kit (closed Google SDK whose models are fetched from Google at run time; not served): a model name.
package com.google.mlkit.common.model

abstract class RemoteModel(val modelName: String)
