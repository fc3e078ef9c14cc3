package com.galletia.zsread.modules.external

import android.net.Uri

/**
 * Copies the pending uri's content to a local file; null when it can't be read.
 */
internal fun parseUri(parsed: ExternalBookPending): ContentCopyResult? =
    ExternalBookImporter.copyToLocal(Uri.parse(parsed.uriString))
