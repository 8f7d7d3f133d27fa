/*
 * Provides one shared Room database that sits on top of a prepackaged SQLite file. On the first
 * call, SQLiteAssetHelper copies "assets.db" out of the app's assets and a flag is saved in the
 * default shared preferences. Only after that does Room open the same file by name, so the copy
 * has to happen before the build.
 */
package com.sydanex.vocabulary.be.data.database

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sydanex.vocabulary.be.data.database.dao.LessonDao
import com.sydanex.vocabulary.be.data.database.dao.WordDao
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper

abstract class AppDatabase : RoomDatabase() {

    abstract fun getLessonDao(): LessonDao
    abstract fun getWordDao(): WordDao

    companion object {

        /**
         * Cached instance, null until the first getDatabase call.
         */
        private var instance: AppDatabase? = null

        /**
         * Synchronized so that two threads arriving together cannot both see null and build two
         * databases.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            if (instance == null) {
                val applicationContext = context.applicationContext
                // Copy the bundled asset database once, before Room opens it
                val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                if (!preferences.getBoolean("instantiated", false)) {
                    // Opening the writable database at version 2 triggers the asset copy, and
                    // closing it straight away hands the file over to Room.
                    SQLiteAssetHelper(applicationContext, "assets.db", null, 2).writableDatabase.close()
                    preferences.edit().putBoolean("instantiated", true).apply()
                    Log.w(com.b.a.a.a(), "RoomAsset is ready ")
                }
                instance = Room
                        .databaseBuilder(applicationContext, AppDatabase::class.java, "assets.db")
                        .addMigrations(object : Migration(1, 2) {
                            override fun migrate(database: SupportSQLiteDatabase) {
                            }
                        })
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return instance as AppDatabase
        }
    }

}
