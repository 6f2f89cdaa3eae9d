/*
 * Implements the Dao contract on Spring's HibernateDaoSupport and sends every operation through
 * its HibernateTemplate. A SessionFactory or template must therefore be set before use. Lookups
 * that find nothing throw instead of returning null.
 */
package com.garnofen.framework.base.todiscard.dao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.ObjectRetrievalFailureException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class BaseDaoHibernate extends HibernateDaoSupport implements Dao {

  protected final Log log = LogFactory.getLog( getClass() );

  /**
   * Constructor for BaseDaoHibernate.
   */
  public BaseDaoHibernate() {
    super();
  }

  public void saveObject( Object o ) {
    getHibernateTemplate().saveOrUpdate( o );
  }

  public Object getObject( Class c, Serializable id ) {
    Object o = getHibernateTemplate().get( c, id );
    if ( o == null ) {
      throw new ObjectRetrievalFailureException( c, id );
    }

    return o;
  }

  public List getObjects( Class c ) {
    return getHibernateTemplate().loadAll( c );
  }

  public void removeObject( Class c, Serializable id ) {
    // Deleting reuses getObject, so a missing id throws ObjectRetrievalFailureException before any
    // delete runs.
    Object o = getObject( c, id );
    getHibernateTemplate().delete( o );
  }
}
