package unnamed;

public final class ViewModelPair
{
    public final ResultCallback view;
    public final ResultContract2 model;

    /**
     * Takes model first and view second, the reverse of the field order.
     */
    public ViewModelPair(ResultContract2 model, ResultCallback view)
    {
        this.view = view;
        this.model = model;
    }
}
