/*
 * Wraps the note params as the input for the note result.
 */
package app.coroutines

data class NoteResultInput(val params: NoteResultInputParams)
