package dev.j_a.ide.lsp.testFramework.compatibility

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiDirectory
import com.intellij.testFramework.junit5.fixture.TestFixture
import com.intellij.testFramework.junit5.fixture.tempPathFixture
import com.intellij.testFramework.junit5.fixture.testFixture
import java.nio.file.Path
import org.jetbrains.annotations.TestOnly

/**
 * Creates a directory from the path fixture and registers it as a source root of the module.
 */
@TestOnly
fun TestFixture<Module>.sourceRootFixture(
    isTestSource: Boolean = false,
    pathFixture: TestFixture<Path> = tempPathFixture(),
): TestFixture<PsiDirectory> =
    testFixture(SourceRootInitializer(this, pathFixture, isTestSource))
