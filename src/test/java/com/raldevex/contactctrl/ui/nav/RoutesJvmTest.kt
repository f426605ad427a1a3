/*
 * The object routes and the settings backup go through real kotlinx.serialization Json with their
 * hand-written serializers: object routes decode to their INSTANCE, and a settings file with the
 * app's format tag decodes.
 */
package com.raldevex.contactctrl.ui.nav

import com.raldevex.contactctrl.data.settings.SettingsBackup
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RoutesJvmTest {
    @Suppress("UNCHECKED_CAST")
    private fun <T> roundTrip(serializer: KSerializer<*>, value: T): T {
        // The cast is unchecked because serializer() gives KSerializer<*>. The value is encoded
        // with the default Json and then decoded back.
        val s = serializer as KSerializer<T>
        return Json.decodeFromString(s, Json.encodeToString(s, value))
    }

    @Test
    fun objectRoutesDecodeToTheirInstance() {
        val routes = listOf(AddToRoute.INSTANCE, ContactsRoute.INSTANCE, DuplicatesRoute.INSTANCE,
            FavouritesRoute.INSTANCE, LabelsRoute.INSTANCE, PrivateRoute.INSTANCE,
            SettingsRoute.INSTANCE, YouRoute.INSTANCE)
        val serializers = listOf(AddToRoute.INSTANCE.serializer(), ContactsRoute.INSTANCE.serializer(),
            DuplicatesRoute.INSTANCE.serializer(), FavouritesRoute.INSTANCE.serializer(),
            LabelsRoute.INSTANCE.serializer(), PrivateRoute.INSTANCE.serializer(),
            SettingsRoute.INSTANCE.serializer(), YouRoute.INSTANCE.serializer())
        for ((route, serializer) in routes.zip(serializers)) {
            // A route's serial name is its class's full name, for example
            // com.raldevex.contactctrl.ui.nav.YouRoute.
            assertEquals(route.javaClass.name, serializer.descriptor.serialName)
            // assertSame: decoding must return the same singleton, not a new copy.
            assertSame(route, roundTrip(serializer, route))
        }
    }

    @Test
    fun settingsBackupDecodes() {
        // The text carries the format tag and version 1. lockTimeout is a plain string here, and
        // the text is decoded with SettingsBackup.json rather than the default Json.
        val text = """{"format":"contactctrl-settings","version":1,"lockTimeout":"NEVER","birthdayHour":9}"""
        val backup = SettingsBackup.json.decodeFromString(SettingsBackup.serializer(), text)
        assertEquals("contactctrl-settings", backup.format)
        assertEquals(1, backup.version)
        assertEquals("NEVER", backup.lockTimeout)
        assertEquals(9, backup.birthdayHour)
    }
}
