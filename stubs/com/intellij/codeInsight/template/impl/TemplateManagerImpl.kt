// Stand-in for the IntelliJ Platform.
package com.intellij.codeInsight.template.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

object TemplateManagerImpl {
    @Volatile
    var isTemplateTesting = false
        private set

    fun setTemplateTesting(parentDisposable: Disposable) {
        isTemplateTesting = true
        Disposer.register(parentDisposable, object : Disposable {
            override fun dispose() {
                isTemplateTesting = false
            }
        })
    }
}
