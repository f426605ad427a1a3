/*
 * Stand-in for androidx.navigation's NavBackStackEntry: one destination on the
 * back stack. As in the library, the route travels as its arguments, encoded by the route's own
 * serializer, and toRoute decodes them again.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class NavBackStackEntry(val id: Int, route: Any) {
    val routeClass: Class<*> = route.javaClass
    val arguments: String = Json.encodeToString(serializerOf(routeClass), route)

    fun toRoute(type: Class<*>): Any = Json.decodeFromString(serializerOf(type), arguments)

    companion object {
        /** The serializer of a route class: its Companion's for a class, its own for an object. */
        @Suppress("UNCHECKED_CAST")
        fun serializerOf(type: Class<*>): KSerializer<Any> {
            val owner = runCatching { type.getField("Companion").get(null) }.getOrNull()
                ?: type.getField("INSTANCE").get(null)
            return owner.javaClass.getMethod("serializer").invoke(owner) as KSerializer<Any>
        }
    }
}

object NavBackStackEntryKt {
    @JvmStatic
    fun toRoute(entry: NavBackStackEntry, route: kotlin.reflect.KClass<*>): Any = entry.toRoute(route.java)
}
