package unnamed

/** The socket holder that WebSocketManagerFactory builds; nothing in the app calls a member of it. */
class WebSocketManager
