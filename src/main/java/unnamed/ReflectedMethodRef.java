/*
 * Callable reference made from an owner class, a method name and a signature, with no bound
 * receiver. computeReflected hands back this same object, and invoke goes through invokeReflected
 * on it.
 */
package unnamed;

public final class ReflectedMethodRef extends CallableRefBase implements PropertyRef, Transformer {

  public ReflectedMethodRef(Class owner, String methodName, String methodSignature) {
    super(NoReceiver.NO_RECEIVER, owner, methodName, methodSignature, 0);
  }

  public final void invokeReflected() {
    ((ReflectedMethodRef) getReflected()).invokeReflected();
  }

  @Override
  public Invokable computeReflected() {
    ReflectionFactoryHolder.factory.getClass();
    return this;
  }

  @Override
  public Object invoke(Object arg) {
    invokeReflected();
    throw null;
  }
}
