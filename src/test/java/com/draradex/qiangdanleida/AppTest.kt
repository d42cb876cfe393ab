/*
 * Shared base for the Robolectric tests, which drive real activities and views rather than calling
 * code directly. Helpers build MainActivity or LoginActivity, open whatever activity the app
 * started last, and run the main looper so clicks take effect. Other helpers find views by id or
 * by text. After each test the three Room singletons are closed and cleared, so the next test
 * starts with fresh databases.
 */
package com.draradex.qiangdanleida

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.draradex.qiangdanleida.base.UniqueActivity
import com.draradex.qiangdanleida.model.CommitDatabase
import com.draradex.qiangdanleida.model.DiscussDatabase
import com.draradex.qiangdanleida.model.UserDatabase

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

import java.time.Duration

/** Drives the app through its views; each test starts where a user starts. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabases() {
        // Each companion keeps its instance in a private static field of the database class, so
        // reflection reaches it. Closing and nulling that field makes the next
        // getInstanceAllowMain build anew rather than hand back the previous test's database.
        for (database in listOf(UserDatabase::class.java, DiscussDatabase::class.java, CommitDatabase::class.java)) {
            val instance = database.getDeclaredField("instance").apply { isAccessible = true }
            (instance.get(null) as androidx.room.RoomDatabase?)?.close()
            instance.set(null, null)
        }
    }

    fun main(login: String?): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("login", login)).setup().get()

    fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Types the pair into a new login screen and taps next. */
    fun signIn(account: String, password: String) {
        val login = login().root()
        login.type(R.id.account, account)
        login.type(R.id.password, password)
        login.click(R.id.next)
    }

    /** Opens the activity the app started last, as Android would. */
    fun <T : Activity> openedController(cls: Class<T>): ActivityController<T> {
        // nextStartedActivity removes the intent from the recorded queue, so each call sees the
        // next start not yet opened.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        // idle lets work posted during setup run before the test looks at the views.
        return Robolectric.buildActivity(cls, intent).setup().also { idle() }
    }

    fun <T : Activity> opened(cls: Class<T>): T = openedController(cls).get()

    /** Opens the UniqueActivity the app started last and checks the fragment it hosts. */
    fun <F : Fragment> opened(fragment: Class<F>): UniqueActivity =
        opened(UniqueActivity::class.java).also { assertEquals(fragment, it.supportFragmentManager.fragments[0].javaClass) }

    /**
     * Runs the main-looper tasks due within the next 100 ms, including delayed ones.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Throws when no fragment of type F is attached.
     */
    inline fun <reified F : Fragment> FragmentActivity.view(): View =
        supportFragmentManager.fragments.first { it is F }.requireView()

    fun View.click(id: Int) {
        // A click only changes state once the looper runs, hence the idle after each one.
        findViewById<View>(id).performClick()
        idle()
    }

    fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.root(): View = window.decorView

    /** The text of the last child, where TitleBar keeps its right view and IconTextRow its sub text. */
    fun View.lastChild(): TextView = (this as ViewGroup).getChildAt(childCount - 1) as TextView

    /**
     * Searches depth-first and returns the first TextView whose text equals the string, or null
     * when none does.
     */
    fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }
}
