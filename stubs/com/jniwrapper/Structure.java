/* Stand-in for the native bridge's Structure (no Windows here): keeps its member parameters in
   Java; a callee reads and fills them by index. getLength follows the C layout rules. */
package com.jniwrapper;

public class Structure extends Parameter
{
    private Parameter[] members = new Parameter[0];
    private short alignment = 8;

    public Structure()
    {
    }

    protected void init(Parameter[] members)
    {
        init(members, (short) 8);
    }

    protected void init(Parameter[] members, short alignment)
    {
        this.members = members.clone();
        this.alignment = alignment;
    }

    public int getMemberCount()
    {
        return members.length;
    }

    public Parameter getMember(int index)
    {
        return members[index];
    }

    public int getLength()
    {
        int offset = 0;
        int largest = 1;
        for (int i = 0; i < members.length; i++)
        {
            int align = Math.min(alignment, alignmentOf(members[i]));
            largest = Math.max(largest, align);
            offset = roundUp(offset, align) + members[i].getLength();
        }
        return roundUp(offset, largest);
    }

    private static int roundUp(int value, int align)
    {
        return (value + align - 1) / align * align;
    }

    static int alignmentOf(Parameter p)
    {
        if (p instanceof Structure)
        {
            Structure s = (Structure) p;
            int result = 1;
            for (int i = 0; i < s.members.length; i++)
            {
                result = Math.max(result, Math.min(s.alignment, alignmentOf(s.members[i])));
            }
            return result;
        }
        if (p instanceof ArrayParameter)
        {
            ArrayParameter a = (ArrayParameter) p;
            return a.getElementCount() == 0 ? 1 : alignmentOf(a.getElement(0));
        }
        if (p instanceof StringParameter)
        {
            return ((StringParameter) p).getCharSize();
        }
        return Math.max(1, Math.min(8, p.getLength()));
    }
}
