/*
 * R8 merged several serializer-making lambdas into one class chosen by a kind byte. Only kind 13
 * is built here: PrivateFileV1's lazy serializer of its contacts list.
 */
package unnamed

import com.raldevex.contactctrl.data.contacts.PrivateContact
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

class SerializerInitializer(private val kind: Byte) : () -> KSerializer<*> {
    override fun invoke(): KSerializer<*> = when (kind.toInt()) {
        13 -> ListSerializer(PrivateContact.serializer())
        else -> throw IllegalArgumentException("SerializerInitializer kind $kind")
    }
}
