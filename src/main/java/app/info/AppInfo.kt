/*
 * Mutable record of an app's display name, package name and image string.
 */
package app.info

data class AppInfo(
        var appName: String,
        var packageName: String,
        var base64Image: String
)
