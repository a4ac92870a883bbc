/*
 * Builds a PsiDirectory fixture by initializing the module and path fixtures, creating the
 * directory through the VFS, registering it as a source root of the module, and resolving it to
 * PSI under a read action. The directory has to exist in the VFS before the root model update and
 * the PSI lookup both use its VirtualFile.
 */
package dev.j_a.ide.lsp.testFramework.compatibility

import com.intellij.openapi.application.readAction
import com.intellij.openapi.application.writeAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.roots.ModuleRootModificationUtil
import com.intellij.openapi.util.io.NioPathUtil
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import com.intellij.testFramework.junit5.fixture.TestFixture
import com.intellij.testFramework.junit5.fixture.TestFixtureInitializer
import java.nio.file.Path

internal class SourceRootInitializer(
    private val moduleFixture: TestFixture<Module>,
    private val pathFixture: TestFixture<Path>,
    private val isTestSource: Boolean
) : TestFixtureInitializer<PsiDirectory> {
    override suspend fun TestFixtureInitializer.R<PsiDirectory>.initFixture(
        testFixtureName: String
    ): TestFixtureInitializer.InitializedTestFixture<PsiDirectory> {
        val module = moduleFixture.init()
        val path = pathFixture.init()
        val canonicalPath = NioPathUtil.toCanonicalPath(path)
        // Missing parent directories are created too, and the returned VirtualFile is what the
        // model and PSI steps use.
        val virtualFile = VfsUtil.createDirectories(canonicalPath)
        ModuleRootModificationUtil.updateModel(module) {
            // The content entry and source folder share one root, so the whole directory counts as
            // source, or as test source when isTestSource is true.
            it.addContentEntry(virtualFile).addSourceFolder(virtualFile, isTestSource)
        }
        val psiDirectory = readAction {
            PsiManager.getInstance(module.project).findDirectory(virtualFile) ?: error("Fail to find directory $virtualFile")
        }
        // the directory is deleted again when the fixture is torn down
        return initialized(psiDirectory) {
            writeAction {
                psiDirectory.delete()
            }
        }
    }
}
