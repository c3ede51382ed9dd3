package beldarex.androiduitoolkit

/**
 * A form field's model, how it shows as input text, and how that text validates back to a model.
 */
class FormValue<T>(
    val model: T,
    val convertToInput: (T) -> String,
    val validateInput: (String) -> Result<T>,
) {
    companion object
}

/**
 * An empty string fails validation; any other string passes through unchanged.
 */
fun FormValue.Companion.requiredNonEmpty(value: String) = FormValue(
    model = value,
    convertToInput = { it },
    validateInput = {
        if(it.isEmpty()) Result.failure(IllegalStateException("Must be non-empty"))
        else Result.success(it)
    }
)

/**
 * A null model shows as an empty field, and an empty field validates back to null.
 */
fun FormValue.Companion.optionalNonEmpty(value: String?) = FormValue(
    model = value,
    convertToInput = { it ?: "" },
    validateInput = {
        Result.success(
            if(it.isEmpty()) null
            else it
        )
    }
)
