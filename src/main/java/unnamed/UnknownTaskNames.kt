/*
 * Names of ContactCoroutine2 variant 6, which launches two BackgroundCoroutine bodies (kinds 1 and
 * 2) on one holder and input. Nothing builds variant 6 and no file tells what the two bodies do, so
 * these hold only the names; a body fails with NotImplementedError if it is ever run.
 */
package unnamed

import kotlin.coroutines.Continuation

interface ContactGroupHolder

interface TaskInput

class BackgroundCoroutine(holder: ContactGroupHolder, input: TaskInput, completion: Continuation<Any?>?, kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("ContactCoroutine2 variant 6's background body")
}
