/* Stand-in for the native bridge's Pointer (no Windows here): holds the referenced parameter in
   Java instead of an address; a callee reads or fills the referenced object directly. */
package com.jniwrapper;

public class Pointer extends Parameter
{
    private Parameter referencedObject;
    private boolean isNull;

    public Pointer(Parameter referencedObject)
    {
        this(referencedObject, referencedObject == null);
    }

    public Pointer(Parameter referencedObject, boolean isNull)
    {
        this.referencedObject = referencedObject;
        this.isNull = isNull;
    }

    /** A pointer to a new instance of the given parameter class. */
    public Pointer(Class type)
    {
        this(newInstance(type), false);
    }

    static Parameter newInstance(Class type)
    {
        try
        {
            return (Parameter) type.getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }

    public Parameter getReferencedObject()
    {
        return referencedObject;
    }

    public void setReferencedObject(Parameter referencedObject)
    {
        this.referencedObject = referencedObject;
    }

    public boolean isNull()
    {
        return isNull;
    }

    public void setNull(boolean isNull)
    {
        this.isNull = isNull;
    }

    /**
     * Makes target point where this pointer points: target takes this pointer's referenced object
     * when it has one that fits, and its null state.
     */
    public void castTo(Pointer target)
    {
        Parameter object = getReferencedObject();
        if (object != null)
        {
            Parameter old = target.getReferencedObject();
            if (target instanceof Void || old == null || old.getClass().isInstance(object))
            {
                target.setReferencedObject(object);
            }
        }
        target.setNull(isNull());
    }

    public int getLength()
    {
        return 4;
    }

    public Object clone()
    {
        Pointer result = (Pointer) super.clone();
        if (referencedObject != null)
        {
            result.referencedObject = (Parameter) referencedObject.clone();
        }
        return result;
    }

    public String toString()
    {
        return isNull() ? "NULL" : "->" + referencedObject;
    }

    /** An untyped pointer: its address value, and the object it refers to once one was cast to it. */
    public static class Void extends Pointer
    {
        private long value;

        public Void()
        {
            super(null, true);
        }

        public Void(long value)
        {
            this();
            setValue(value);
        }

        public long getValue()
        {
            return value;
        }

        public void setValue(long value)
        {
            this.value = value;
            setNull(value == 0 && getReferencedObject() == null);
        }

        public void castTo(Pointer target)
        {
            super.castTo(target);
            if (target instanceof Void)
            {
                ((Void) target).value = value;
            }
        }

        public Object clone()
        {
            Void result = new Void(value);
            result.setReferencedObject(getReferencedObject());
            result.setNull(isNull());
            return result;
        }
    }

    /** A pointer to a value the callee only reads. */
    public static class Const extends Pointer
    {
        public Const(Parameter referencedObject)
        {
            super(referencedObject);
        }
    }

    /** A pointer to a value the callee only writes. */
    public static class OutOnly extends Pointer
    {
        public OutOnly(Parameter referencedObject)
        {
            super(referencedObject);
        }
    }
}
