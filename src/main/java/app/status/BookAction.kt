package app.status

/**
 * One request of the web page's reading API, as routed by WifiTransferHandler.
 */
interface BookAction
