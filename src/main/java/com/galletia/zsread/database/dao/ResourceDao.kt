/*
 * An empty interface with no methods, which @Keep keeps shrinkers from removing or renaming.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep

@Keep
interface ResourceDao
