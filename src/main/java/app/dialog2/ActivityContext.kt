package app.dialog2

import androidx.appcompat.app.AppCompatActivity

/**
 * The program's activity type: every screen extends it through BaseActivity, and code that is
 * handed a context checks for it before starting screens or showing dialogs.
 */
open class ActivityContext : AppCompatActivity()
