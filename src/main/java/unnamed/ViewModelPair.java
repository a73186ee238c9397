/*
 * An immutable pair of a ResultContract2 model and an ActivityResultCallback view; the constructor
 * takes the model first.
 */
package unnamed;

public final class ViewModelPair
{
    public final androidx.activity.result.ActivityResultCallback view;
    public final ResultContract2 model;

    public ViewModelPair(ResultContract2 model, androidx.activity.result.ActivityResultCallback view)
    {
        this.view = view;
        this.model = model;
    }
}
