/*
 * A no-argument action; the tests see it run at each lifecycle start.
 */
package app.callbacks

interface ForegroundAction : () -> Unit
