// Stand-in for the IntelliJ Platform.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable

object Disposer {
    private val children = HashMap<Disposable, MutableList<Disposable>>()

    fun newDisposable(debugName: String): Disposable = object : Disposable {
        override fun dispose() {}
        override fun toString() = debugName
    }

    fun register(parent: Disposable, child: Disposable) {
        synchronized(children) { children.getOrPut(parent) { mutableListOf() } += child }
    }

    fun dispose(disposable: Disposable) {
        synchronized(children) { children.remove(disposable) }?.asReversed()?.forEach(::dispose)
        disposable.dispose()
    }
}
