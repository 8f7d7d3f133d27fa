// Stand-in for Realm (its native core cannot run on the JVM): a small object store. The asset that
// the default configuration names (a zip of one JSON array per class: Category.json, Test.json) is
// copied to the files directory once, as Realm copies its asset file; queries filter its objects
// and save upserts by id and writes the file back. Number fields are Long.
package io.realm

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object Realm {
    private lateinit var context: Context
    private var file: File? = null
    private val tables = HashMap<String, JSONArray>()

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** Sets the default configuration and opens its file. */
    @JvmStatic
    fun setDefaultConfiguration(config: RealmConfiguration) {
        val f = File(context.filesDir, "default.realm")
        if (!f.exists()) context.assets.open(config.assetFile!!).use { a -> f.outputStream().use { a.copyTo(it) } }
        tables.clear()
        ZipInputStream(f.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { tables[it.name.removeSuffix(".json")] = JSONArray(zip.reader().readText()) }
        }
        file = f
    }

    /** Checks that a default configuration is open. */
    fun checkIfValid() = checkNotNull(file) { "Realm has no default configuration" }

    fun fields(type: Class<*>): List<Field> =
        type.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

    fun <E : RealmObject> all(type: Class<E>): List<E> {
        val rows = tables[type.simpleName] ?: return emptyList()
        return (0 until rows.length()).map { i ->
            val row = rows.getJSONObject(i)
            type.newInstance().also { e ->
                fields(type).filter { row.has(it.name) }.forEach {
                    val v = row.get(it.name)
                    it.set(e, if (v is Number) v.toLong() else v.takeIf { v != JSONObject.NULL })
                }
            }
        }
    }

    fun save(obj: RealmObject) {
        checkIfValid()
        val rows = tables.getOrPut(obj.javaClass.simpleName) { JSONArray() }
        val row = JSONObject()
        fields(obj.javaClass).forEach { row.put(it.name, it.get(obj) ?: JSONObject.NULL) }
        val i = (0 until rows.length()).firstOrNull { rows.getJSONObject(it).getLong("id") == row.getLong("id") }
        rows.put(i ?: rows.length(), row)
        ZipOutputStream(file!!.outputStream()).use { zip ->
            tables.forEach { (name, t) ->
                zip.putNextEntry(ZipEntry("$name.json"))
                zip.write(t.toString().toByteArray())
            }
        }
    }
}
