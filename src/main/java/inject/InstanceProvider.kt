package inject

/** A component module that supplies its instance. */
interface InstanceProvider : Provider<Any?>
