/*
 * Runs the FileBridge actions directly through invokeAction, with a JsCallback that records each
 * answer, so no page or web view is needed. call numbers each request cb0, cb1 and so on and
 * returns that id. answer then polls with AppTest.waitFor until the callback has stored a (code,
 * data) pair under that id. Answers can arrive after call returns, so every assertion goes through
 * answer. FileApi is the remote side: it serves bytes at a URL, builds zips, issues storage
 * credentials and keeps uploaded objects.
 */
package com.pririvex.web.hybrid.bridge

import backend.FileApi
import callback.JsCallback
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppTest
import java.io.File

/** Job W3: the page's FileHandler actions, run through the bridge as the page calls them. */
@RunWith(RobolectricTestRunner::class)
class FileBridgeTest {
    /** callbackId -> (code, data) */
    private val answers = HashMap<String, Pair<String, String>>()
    /**
     * Keeps only the id, the code and the data; the third argument is ignored.
     */
    private val js = JsCallback { id, code, _, data -> answers[id] = code to data }
    private var n = 0

    private fun call(action: String, vararg params: Pair<String, String>): String {
        // Ids are unique within a test, so an answer to an earlier call can never satisfy a later
        // wait.
        val id = "cb${n++}"
        // Each pair becomes a string field of the params object, the way the page sends them.
        FileBridge.invokeAction(action, false, id, "onAnswer", JSONObject().apply { params.forEach { put(it.first, it.second) } }, js)
        return id
    }

    private fun answer(id: String): Pair<String, String> {
        // Fails with the given message if no answer arrives within 10000.
        AppTest.waitFor("an answer for $id", 10000) { answers[id] != null }
        return answers[id]!!
    }

    @Before
    fun setUp() {
        AppTest.startBackend()
    }

    @Test
    fun fileActionsStayInsideFilesDir() {
        // The steps depend on their order: the folder made here holds the file that is then
        // written, appended to, read, copied and finally removed.
        assertEquals("0" to AppTest.app.filesDir.absolutePath, answer(call("getUserDataFolder")))
        assertEquals("0", answer(call("createFolder", "relativeFolderPath" to "w3")).first)
        assertEquals("0", answer(call("writeToFile", "relativeFilePath" to "w3/a.txt", "content" to "你好")).first)
        assertEquals("0", answer(call("appendToFile", "relativeFilePath" to "w3/a.txt", "content" to "!")).first)
        // The append lands after the written text, so the read gives the joined text and not a
        // replaced file.
        assertEquals("0" to "你好!", answer(call("readFromFile", "relativeFilePath" to "w3/a.txt")))
        assertEquals("0", answer(call("copyFileOrFolderTo", "relativeSourceFileOrFolderPath" to "w3", "relativeTargetFileOrFolderPath" to "w3copy")).first)
        // The copied folder holds its file, and ls answers with that single name.
        assertEquals("0" to "a.txt", answer(call("ls", "relativeFolderPath" to "w3copy")))
        assertEquals("0" to "1", answer(call("isFileOrFolderExist", "relativePath" to "w3copy/a.txt")))
        assertEquals("0", answer(call("deleteFileOrFolder", "relativePath" to "w3copy")).first)
        // After the delete, the exists check answers 0 where it answered 1 before.
        assertEquals("0" to "0", answer(call("isFileOrFolderExist", "relativePath" to "w3copy")))
        // a missing file and a path that leaves filesDir get the error answers
        assertEquals("1" to "", answer(call("readFromFile", "relativeFilePath" to "w3/missing.txt")))
        // Deleting a missing path answers code 2, while reading one answers 1.
        assertEquals("2", answer(call("deleteFileOrFolder", "relativePath" to "w3/missing.txt")).first)
        // The ../ part resolves to the parent of filesDir, so the write is refused with code 1 and
        // no file appears there.
        assertEquals("1", answer(call("writeToFile", "relativeFilePath" to "../escape.txt", "content" to "x")).first)
        assertEquals(false, File(AppTest.app.filesDir.parentFile, "escape.txt").exists())
    }

    @Test
    fun downloadGetJsonAndUpload() {
        // linkedMapOf keeps entry order, so each folder entry (null content and a trailing slash)
        // comes before the files inside it.
        val zipUrl = FileApi.put("bundle.zip", FileApi.zip(linkedMapOf("main/" to null, "main/index.html" to "<p>hi</p>".toByteArray(),
            "main/v1.2/" to null, "main/v1.2/LICENSE" to "MIT".toByteArray())))
        assertEquals("0", answer(call("downloadToFolder", "remoteFileUrl" to zipUrl, "relativeFolderPath" to "dl", "id" to "k1")).first)
        assertEquals("<p>hi</p>", File(AppTest.app.filesDir, "dl/main/index.html").readText())
        // a dotted folder and a file without an extension keep their kinds
        assertEquals("MIT", File(AppTest.app.filesDir, "dl/main/v1.2/LICENSE").readText())
        // The downloaded archive is unpacked into dl and is not left beside its contents.
        assertEquals(false, File(AppTest.app.filesDir, "dl/bundle.zip").exists())

        val jsonUrl = FileApi.put("manifest.json", "{\"v\":3}".toByteArray())
        // getJson answers the fetched body as text.
        assertEquals("0" to "{\"v\":3}", answer(call("getJson", "jsonUrl" to jsonUrl)))

        val local = File(AppTest.app.filesDir, "up.txt").apply { writeText("upload me") }
        // The credential map's entries are spread into the upload params as extra fields.
        val cred = FileApi.issueCredential("bucket-1")
        val up = answer(call("uploadFile", "localFileFullPath" to local.absolutePath, "regionName" to "ap-x",
            "remoteFileName" to "u/up.txt", *cred.map { it.key to it.value }.toTypedArray()))
        assertEquals("0", up.first)
        // The stored object's key is the bucket name, a slash, then the remote file name.
        assertArrayEquals("upload me".toByteArray(), FileApi.OBJECTS["bucket-1/u/up.txt"])
        // a wrong secret key is refused by the storage
        val bad = answer(call("uploadFile", "localFileFullPath" to local.absolutePath, "regionName" to "ap-x",
            "remoteFileName" to "u/bad.txt", *(cred + ("secretKey" to "wrong")).map { it.key to it.value }.toTypedArray()))
        // The failed upload answers 1. Its params differ from the good upload only in secretKey,
        // because adding a pair to a map replaces the entry that has the same key.
        assertEquals("1", bad.first)
    }
}
