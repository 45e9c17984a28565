/*
 * Callable retry action; invoking it sets the given fragment animating.
 */
package app.goods.detail

class RetryAction(val fragment: GoodsFragment): () -> Unit {

    fun execute() {
        fragment.setAnimating(true)
    }

    override fun invoke() {
        execute()
    }
}
