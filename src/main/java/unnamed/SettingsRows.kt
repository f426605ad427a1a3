/*
 * The rows of the settings and of the other screens' option lists, as the Java blocks
 * call them (Dialogs.switchItem, choiceItem and listItem, with the composer and changed flags), and
 * the birthday rows' callbacks of ComposeBlockLambda kind 1: ReminderLambda kind 2 turns the
 * reminders on or off, ScheduleLambda sets their hour. ReminderLambda kind 25 is the choice sheet's
 * list (ComposeBlockLambda's default kind), which choiceItem opens.
 */
@file:JvmName("Dialogs")

package unnamed

import android.Manifest
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch
import unnamed.ui.ClickableRow
import unnamed.ui.Column
import unnamed.ui.LazyListScope
import unnamed.ui.ModalBottomSheet
import unnamed.ui.Row
import unnamed.ui.Switch
import unnamed.ui.Text

// The ComposeBlockLambda kind of the choice sheet: any kind past the numbered ones draws it.
private const val CHOICE_SHEET: Byte = 9
private const val CHOICE_SHEET_KEY = 0x7d01

// The icons are not drawn: the stand-in widgets have no vector icons.

/** A setting that is on or off: its switch, and what it does below. onChange gets the new state. */
@Composable
fun switchItem(title: String, subtitle: String, checked: Boolean, icon: ImageVector? = null, onChange: (Any?) -> Any?) {
    Column {
        Switch(title, checked) { onChange.invoke(it) }
        if (subtitle.isNotEmpty()) Text(subtitle)
    }
}

/**
 * A setting with one of several values: options are (value, label) pairs. The row shows the
 * current label; a tap opens the choice sheet, and choosing hands the value to onSelect and closes it.
 */
@Composable
fun choiceItem(title: String, options: List<*>, selected: Any?, icon: ImageVector?, modifier: Modifier?, onSelect: (Any?) -> Any?) {
    var open by remember { mutableStateOf(false) }
    val current = options.map { it as Pair<*, *> }.firstOrNull { it.first == selected }
    ClickableRow(onClick = { open = true }) {
        Column {
            Text(title)
            if (current != null) Text(current.second as String)
        }
    }
    if (open) {
        val sheet = ComposeBlockLambda(CHOICE_SHEET).apply {
            capture1 = title
            capture2 = ArrayList(options)
            capture3 = selected
            capture4 = { value: Any? ->
                open = false
                onSelect.invoke(value)
            }
        }
        ModalBottomSheet({ open = false }) { ComposableLambdaKt.rememberComposableLambda(CHOICE_SHEET_KEY, sheet, currentComposer)(this, currentComposer, 0) }
    }
}

/** A plain row: title and subtitle, a tap when onClick is given, and what trailing draws after them. */
@Composable
fun listItem(
    title: String, subtitle: String, icon: ImageVector?, containerColor: Long = 0L, contentColor: Long = 0L, enabled: Boolean = true,
    modifier: Modifier? = null, onClick: (() -> Any?)? = null, trailing: ComposableLambdaImpl? = null,
) {
    val content = @Composable {
        Column {
            Text(title)
            if (subtitle.isNotEmpty()) Text(subtitle)
        }
        trailing?.invoke(currentComposer, 0)
    }
    if (onClick != null && enabled) ClickableRow({ onClick() }) { content() } else Row { content() }
}

/** Turns the birthday reminders on or off and arms or cancels their alarm to match. */
internal fun setReminders(context: Context, launcher: ManagedActivityResultLauncher?, container: AppContainer, on: Boolean) {
    // The reminders are notifications: without leave to post them, turning on asks first, and
    // the answer (the launcher's callback) turns them on.
    if (on && launcher != null && !context.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
        launcher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        return
    }
    val app = context.applicationContext
    container.changeSettings({ it.copy(birthdayReminders = on) }) { BirthdayReminderManager.INSTANCE_KIND_0.scheduleAlarm(app) }
}

/**
 * Writes a change of the settings on the app's scope, which outlives the screen, then runs what
 * follows from it (the backup job, the alarm). The screen shows the change once the store has it.
 */
internal fun AppContainer.changeSettings(transform: (AppSettings) -> AppSettings, then: suspend () -> Unit = {}) {
    appScope.launch {
        settingsStore.update(transform)
        then()
    }
}

/** Kind 2: the reminders switch (e the context, f the permission launcher, g the container); kind 25: the choice sheet's options. */
class ReminderLambda(private val kind: Byte) : (Any?) -> Any? {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null

    override fun invoke(p: Any?): Any? {
        if (kind.toInt() == 25) {
            // e the (value, label) pairs, f the current value, g what a choice is handed to.
            val list = p as LazyListScope
            for (option in e as List<*>) {
                val (value, label) = option as Pair<*, *>
                list.item(value) {
                    ClickableRow({ (g as (Any?) -> Any?).invoke(value) }, value == f) { Text(label as String) }
                }
            }
        } else {
            setReminders(e as Context, f as ManagedActivityResultLauncher?, g as AppContainer, p as Boolean)
        }
        return Unit
    }
}

/** The reminder hour (e the container, f the context): stores it and arms the alarm for it. */
class ScheduleLambda(kind: Byte) : (Any?) -> Any? {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    override fun invoke(p: Any?): Any? {
        val app = (f as Context).applicationContext
        (e as AppContainer).changeSettings({ it.copy(birthdayHour = p as Int) }) { BirthdayReminderManager.INSTANCE_KIND_0.scheduleAlarm(app) }
        return Unit
    }
}
