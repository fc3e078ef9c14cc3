package file.model

/**
 * One step of the import screen's folder path: the folder's name and its full path.
 */
data class FileStepModel(val desc: String, val path: String)
