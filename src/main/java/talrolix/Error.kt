/*
 * Error with a code, a message and an externalCode that starts at -1; Error(5, "x").toString()
 * gives "[Error: x / 5 / -1]".
 */
package talrolix

open class Error(code: Int, message: String)
{
    var code: Int = code
        protected set
    var message: String = message
        protected set
    var externalCode: Int = -1
        protected set

    override fun toString(): String {
        return "[Error: $message / $code / $externalCode]"
    }
}
