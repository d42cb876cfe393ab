/*
 * Robolectric tests of login and registration. The seeded account exists in UserDatabase and its
 * password in preferences. The next button enables only for an 11-digit number. Bad numbers and
 * wrong passwords get their own toasts and start nothing. Registering stores the user, logs them
 * straight in with login "1", and lets them log in again later.
 */
package com.draradex.qiangdanleida

import com.draradex.qiangdanleida.model.UserDatabase
import com.draradex.qiangdanleida.utils.PreferencesUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {
    @Test
    fun seededAccountLogsIn() {
        val login = login()
        assertNotNull(UserDatabase.getInstanceAllowMain(login).userDao.getUserByPhone("15566667777"))
        assertEquals("123456", PreferencesUtils.getString(login, PreferencesUtils.PASSWORD))
        val root = login.root()
        root.type(R.id.password, "123456")
        // Ten digits keep next disabled, and the eleventh digit on the following type call enables
        // it.
        root.type(R.id.account, "1556666777")
        assertFalse(root.findViewById<android.view.View>(R.id.next).isEnabled)
        root.type(R.id.account, "15566667777")
        assertTrue(root.findViewById<android.view.View>(R.id.next).isEnabled)

        root.click(R.id.next)
        assertEquals("1", opened(MainActivity::class.java).intent.getStringExtra("login"))
    }

    @Test
    fun refusesABadNumberAndAWrongPassword() {
        // Both attempts fail with different toasts. nextStartedActivity then being null shows that
        // neither one started an activity.
        signIn("12345678901", "123456")
        assertEquals("手机号码不正确", toast())
        signIn("15566667777", "654321")
        assertEquals("账号密码错误，请重新输入", toast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun registersForAResultAndBackCloses() {
        val login = login()
        login.root().click(R.id.register)
        // Registration starts for a result with request code 12312, so the login screen can react
        // when it returns.
        assertEquals(12312, shadowOf(login).nextStartedActivityForResult.requestCode)

        login.root().click(R.id.back)
        assertTrue(login.isFinishing)
    }

    @Test
    fun registeredUserLogsIn() {
        login().root().click(R.id.register)
        val register = opened(RegisterFragment::class.java).root()
        register.type(R.id.account, "13912345678")
        register.type(R.id.password, "abc123")
        register.click(R.id.next)
        assertEquals("注册成功", toast())
        assertEquals("1", opened(MainActivity::class.java).intent.getStringExtra("login"))
        // The stored password equals the typed one, which the later signIn relies on.
        assertEquals("abc123", UserDatabase.getInstanceAllowMain(app).userDao.getUserByPhone("13912345678")?.password)

        signIn("13912345678", "abc123")
        opened(MainActivity::class.java)
    }
}
