// Stand-in for the Application base class that MyApplication extends (R8 name e.r.b, a
// multidex Application; a single dex needs nothing more).
package e.r

import android.app.Application

open class b : Application()
