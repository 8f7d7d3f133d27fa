// Stand-in for Crashlytics (crash reporting, a service, not served): the kit Fabric starts.
package com.crashlytics.android

class Crashlytics
