/*
 * progress starts at 0.0 and grows by progressStep on each increment. For example, a step of 0.25
 * reaches 1.0 after four calls.
 */
package zenmeBex

class ProgressBarMetadata (
    var progressStep: Double
) {
    var progress: Double = 0.0
    var realPosition: String? = null

    fun increment() {
        progress += progressStep
    }
}
