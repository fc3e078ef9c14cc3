package app.status

/** GET /api/bookshelf: the books and groups of the shelf. */
object FirstGetAction : BookAction

/** GET /api/me: the signed-in account. */
object SecondGetAction : BookAction

/** POST /api/read-time: time read in the web page. */
object FirstPostAction : BookAction
