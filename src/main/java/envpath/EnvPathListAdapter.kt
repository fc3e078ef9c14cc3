package envpath

import app.callbacks.EnvPathAdapter
import com.galletia.zsread.databinding.ActivityEvnPathBinding

/**
 * The environment screen's list of base URLs; a tapped row puts its URL into the screen's input
 * (ClickDispatcher kind 9 reads [binding]).
 */
class EnvPathListAdapter(val binding: ActivityEvnPathBinding) : EnvPathAdapter()
