package com.garnofen.framework.base.util.properties;

import java.io.Serializable;
import java.util.Comparator;

public class LabelValue implements Comparable, Serializable {
    /**
     * 自己定义的属性
     */
    private static final long serialVersionUID = 3689355407466181430L;

    private String label = null;
    private String value = null;

    public LabelValue() {
    }

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Return the label to be rendered on this component.
     *
     * @return a {@link java.lang.String} object.
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * Set the label to be rendered on this component.
     *
     * @param label a {@link java.lang.String} object.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Return the value of this component.
     *
     * @return a {@link java.lang.String} object.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Set the value of this component.
     *
     * @param value a {@link java.lang.String} object.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Compares the labels of two beans.
     *
     * @param o a {@link java.lang.Object} object.
     * @return a int.
     */
    public int compareTo(Object o) {
        LabelValue bean = (LabelValue) o;
        return (this.getLabel().compareTo(bean.getLabel()));
    }

    /**
     * Prints the values of this bean.
     *
     * @return a {@link java.lang.String} object.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("LabelValue[");
        sb.append(this.label);
        sb.append(", ");
        sb.append(this.value);
        sb.append("]");
        return (sb.toString());
    }

    /**
     * Compares the values of two LabelValue objects for equality. Two LabelValue objects are equal
     * if they have the same value property.
     *
     * @param obj a {@link java.lang.Object} object.
     * @return a boolean.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LabelValue)) {
            return false;
        }
        LabelValue bean = (LabelValue) obj;

        int result = 0;
        // Counts nulls: two nulls are equal, exactly one is not, otherwise the strings are
        // compared.
        if (this.getValue() == null) {
            result++;
        }
        if (bean.getValue() == null) {
            result++;
        }
        if (result == 2) {
            return true;
        }
        if (result == 1) {
            return false;
        }
        return this.getValue().equals(bean.getValue());
    }

    /**
     * The hashcode is calculated using the value property of this class.
     *
     * @return a int.
     */
    public int hashCode() {
        // 17 is the hash for a null value, consistent with two null values being equal.
        return this.getValue() == null ? 17 : this.getValue().hashCode();
    }


    /**
     * Case-insensitive <code>Comparator</code> for <code>LabelValue</code> objects. Note that this
     * comparator imposes orderings that are inconsistent with equals. Suitable for use only when you
     * do not need to return 0 for comparisons.
     */
    public static final Comparator CASE_INSENSITIVE_ORDER = new Comparator() {

        // Throws NullPointerException when either label is null.
        public int compare(Object o1, Object o2) {
            return ((LabelValue) o1).getLabel().compareToIgnoreCase(((LabelValue) o2).getLabel());
        }

    };

}
