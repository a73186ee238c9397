package unnamed;

public final class ViewModelPair
{
    public final ViewPart view;
    public final ModelPart model;

    /**
     * Takes model first and view second, the reverse of the field order.
     */
    public ViewModelPair(ModelPart model, ViewPart view)
    {
        this.view = view;
        this.model = model;
    }
}
