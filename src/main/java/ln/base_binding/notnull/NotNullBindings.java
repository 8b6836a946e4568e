/*
 * Package-private binding classes that derive a value from one source observable.
 * MappedBooleanBinding recomputes by applying a boolean function to the source's value. The
 * flat-mapped bindings map the source value to an inner observable and report that inner
 * observable's value. They listen for source changes and for invalidation of the current inner
 * observable. doInit attaches these listeners and doDispose detaches them.
 */
package ln.base_binding.notnull;

import ln.base_binding.InvalidationListener;
import ln.base_binding.ObservableValue;
import ln.base_binding.ValueChangeListener;
import ln.base_binding.bool.AbstractBooleanBinding;
import ln.base_binding.bool.R_ObservableBoolean;
import ln.base_binding.function.LNFunction;
import ln.base_binding.function.ToBooleanFunction;

/**
 * Only a holder for the nested classes; the private constructor keeps it from being instantiated.
 */
abstract class NotNullBindings
{
  private NotNullBindings()
  {
  }

  static class MappedBooleanBinding <T> extends AbstractBooleanBinding
  {
    private final ToBooleanFunction <T> function;

    MappedBooleanBinding(ObservableValue <T> source, ToBooleanFunction <T> function)
    {
      super(source);
      this.function = function;
    }

    @Override
    protected final boolean compute()
    {
      // Argument 0 is read untyped and cast to T unchecked before the function is applied.
      return function.apply((T) getArgAsObject(0));
    }
  }

  static class FlatMappedBooleanBinding <T> extends AbstractBooleanBinding implements ValueChangeListener <T>,
                                                                                      InvalidationListener
  {
    private final LNFunction <T, R_ObservableBoolean> mapper;
    private final ObservableNotNull <T> source;

    FlatMappedBooleanBinding(ObservableNotNull <T> source, LNFunction <T, R_ObservableBoolean> function)
    {
      super(source);
      this.source = source;
      // Null source values map to a null inner binding without calling the function, so the
      // function only ever sees non-null input.
      this.mapper = t -> t == null ? null : function.apply(t);
    }

    @Override
    protected final boolean compute()
    {
      R_ObservableBoolean binding = mapper.apply(source.get());
      // With no inner binding the result is false.
      return binding != null && binding.isTrue();
    }

    @Override
    protected final void doInit()
    {
      source.addChangeListener(this);
      R_ObservableBoolean binding = mapper.apply(source.get());
      if (binding != null)
        binding.addInvalidationListener(this);
    }

    @Override
    protected final void doDispose()
    {
      source.removeChangeListener(this);
      // The inner observable is found again by mapping the current value, so the listener comes
      // off the registered instance only if the function returns that same instance.
      R_ObservableBoolean binding = mapper.apply(source.get());
      if (binding != null)
        binding.removeInvalidationListener(this);
    }

    @Override
    public void changed(ObservableValue <T> observable, T oldValue, T newValue)
    {
      // Detaching from the old inner observable before attaching to the new one keeps exactly one
      // registration when both values map to the same instance.
      R_ObservableBoolean binding = mapper.apply(oldValue);
      if (binding != null)
        binding.removeInvalidationListener(this);

      binding = mapper.apply(newValue);
      if (binding != null)
        binding.addInvalidationListener(this);

      // Invalidated even when the inner observable is unchanged, because the source value itself
      // moved.
      markInvalid();
    }
  }

  static class FlatMappedNotNullBinding <T, V> extends AbstractNotNullBinding <V> implements ValueChangeListener <T>,
                                                                                      InvalidationListener
  {
    private final LNFunction <T, ObservableNotNull <V>> mapper;
    private final ObservableNotNull <T> source;

    FlatMappedNotNullBinding(ObservableNotNull <T> source, LNFunction <T, ObservableNotNull <V>> function)
    {
      super(source);
      this.source = source;
      this.mapper = t -> t == null ? null : function.apply(t);
    }

    @Override
    protected final V compute()
    {
      return mapper.apply(source.getValueAsObject()).getValueAsObject();
    }

    @Override
    protected final void doInit()
    {
      source.addChangeListener(this);
      // Same listener wiring as the boolean variant: the source reports changes, and the current
      // inner observable reports invalidation.
      ObservableValue binding = mapper.apply(source.getValueAsObject());
      if (binding != null)
        binding.addInvalidationListener(this);
    }

    @Override
    protected final void doDispose()
    {
      source.removeChangeListener(this);
      ObservableValue binding = mapper.apply(source.getValueAsObject());
      if (binding != null)
        binding.removeInvalidationListener(this);
    }

    @Override
    public void changed(ObservableValue <T> observable, T oldValue, T newValue)
    {
      ObservableValue binding = mapper.apply(oldValue);
      if (binding != null)
        binding.removeInvalidationListener(this);

      binding = mapper.apply(newValue);
      if (binding != null)
        binding.addInvalidationListener(this);

      markInvalid();
    }
  }
}
