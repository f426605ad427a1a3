/*
 * One UI update sent through AppContainer.events: a code (ResumableSend sends 4 or 5) and a flag.
 */
package unnamed

class StateUpdate(@JvmField val code: Byte) {
    @JvmField
    var flag = false
}
