// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext

val Dispatchers.EDT get() = Dispatchers.Swing

/**
 * Takes no read lock, unlike IntelliJ.
 */
suspend fun <T> readAction(action: () -> T): T = action()

suspend fun <T> writeAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }
