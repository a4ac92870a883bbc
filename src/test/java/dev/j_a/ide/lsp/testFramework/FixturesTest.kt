/*
 * Checks that the JUnit 5 fixtures set up their state while a test runs and remove it afterwards.
 * Each test checks one fixture, such as the source roots, the document, executable lookup,
 * coroutine scopes, template testing or the temporary path. Some tests also record paths or scopes
 * in the companion's shared lists. The `@AfterAll` method then checks that teardown deleted or
 * cancelled everything recorded, so it depends on those tests having run first.
 * `MissingExecutableTest` passes only if the required-executable fixture skips the test before its
 * body runs, because the body always fails.
 */
package dev.j_a.ide.lsp.testFramework

import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.testFramework.junit5.fixture.TestFixtures
import com.intellij.testFramework.junit5.fixture.moduleFixture
import com.intellij.testFramework.junit5.fixture.projectFixture
import dev.j_a.ide.lsp.testFramework.compatibility.sourceRootFixture
import dev.j_a.ide.lsp.testFramework.fixtures.coroutineScopeFixture
import dev.j_a.ide.lsp.testFramework.fixtures.documentFixture
import dev.j_a.ide.lsp.testFramework.fixtures.impl.TestCoroutineScopeExtension
import dev.j_a.ide.lsp.testFramework.fixtures.impl.WithTemplateTestingExtension
import dev.j_a.ide.lsp.testFramework.fixtures.optionalExecutableFixture
import dev.j_a.ide.lsp.testFramework.fixtures.requiredExecutableFixture
import dev.j_a.ide.lsp.testFramework.fixtures.tempPathFixture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.fail
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.extension.ExtendWith
import java.nio.file.Files
import java.nio.file.Path

@TestFixtures
@ExtendWith(TestCoroutineScopeExtension::class, WithTemplateTestingExtension::class)
class FixturesTest {
    private val project = projectFixture()
    private val module = project.moduleFixture()
    private val sources = module.sourceRootFixture()
    private val testSources = module.sourceRootFixture(isTestSource = true)
    /**
     * The non-ASCII text checks that the content survives the fixture's write and the later read
     * unchanged.
     */
    private val document = testSources.documentFixture("a.txt", "héllo ✓")
    private val shell = requiredExecutableFixture("sh")
    private val missing = optionalExecutableFixture("no-such-executable")
    private val scope = coroutineScopeFixture()
    /**
     * The path is made under the class-wide `root`, so the temp test can compare its parent with
     * `root`.
     */
    private val temp = tempPathFixture(root)

    @Test
    fun `source roots are registered`() {
        val roots = ModuleRootManager.getInstance(module.get())
        // With tests excluded, only the non-test root is listed; including tests gives both roots,
        // hence 2.
        assertEquals(listOf(sources.get().virtualFile), roots.getSourceRoots(false))
        assertEquals(2, roots.getSourceRoots(true).size)
        val directories = listOf(sources, testSources).map { it.get().virtualFile.toNioPath() }
        assertTrue(directories.all(Files::isDirectory))
        // These are recorded so `@AfterAll` can check that the fixtures deleted the directories.
        removed += directories
    }

    @Test
    fun `document holds the content, and its file may be deleted by the test`() {
        assertEquals("héllo ✓", document.get().text)
        // Deleting the file here checks that teardown still succeeds when the file is already
        // gone.
        Files.delete(testSources.get().virtualFile.toNioPath().resolve("a.txt"))
    }

    @Test
    fun `executables are looked up on PATH`() {
        assertTrue(Files.isExecutable(shell.get()))
        // The optional variant gives null for a missing executable instead of skipping the test.
        assertNull(missing.get())
    }

    @Test
    fun `scopes are active in the test`(parameter: CoroutineScope) {
        // The fixture's scope and the scope injected by `TestCoroutineScopeExtension` are both
        // kept, so `@AfterAll` can check that both were cancelled.
        scopes += listOf(scope.get(), parameter)
        assertTrue(scopes.all { it.isActive })
    }

    @Test
    fun `template testing is on in the test`() = assertTrue(TemplateManagerImpl.isTemplateTesting)

    @Test
    fun `temporary directory is made under the root`() {
        assertEquals(root, temp.get().parent)
        // `writeString` returns the new file's path, so its parent is the temporary directory.
        // That directory is recorded non-empty to check that teardown removes it along with its
        // contents.
        removed.add(Files.writeString(temp.get().resolve("a.txt"), "a").parent)
    }

    @Test
    fun `currently edited file is the one selected in an editor`() {
        assertThrows<IllegalStateException> { project.get().currentlyEditedFile() }
        val file = sources.get().createFile("b.txt").virtualFile
        FileEditorManager.getInstance(project.get()).openFile(file, true)
        assertEquals(file, project.currentlyEditedFile())
    }

    companion object {
        /**
         * This root is created once for the whole class and is shared by every test instance.
         */
        private val root = Files.createTempDirectory("root")
        private val removed = mutableListOf<Path>()
        private val scopes = mutableListOf<CoroutineScope>()

        @JvmStatic
        @AfterAll
        fun `fixtures are torn down`() {
            // The list must be non-empty, so this fails unless a recording test ran first; every
            // recorded path must be gone.
            assertTrue(removed.isNotEmpty() && removed.none(Files::exists))
            // At least one scope must have been recorded, and each one must be inactive after
            // teardown.
            assertFalse(scopes.isEmpty() || scopes.any { it.isActive })
            // The flag must be off again once the extension's disposable has been disposed after
            // the tests.
            assertFalse(TemplateManagerImpl.isTemplateTesting)
        }
    }
}

@TestFixtures
class MissingExecutableTest {
    private val missing = requiredExecutableFixture("no-such-executable")

    @Test
    fun `test is skipped`() {
        fail<Unit>("a missing required executable skips the test")
    }
}
