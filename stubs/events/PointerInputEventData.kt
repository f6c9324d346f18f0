package events

/** Stands for Compose's platform pointer event (minified name), as its converter takes it. */
interface PointerInputEventData
