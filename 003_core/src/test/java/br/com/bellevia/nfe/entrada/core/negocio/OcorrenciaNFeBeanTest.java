/*
 * Unit tests that drive OcorrenciaNFeBean directly, without a container, against a Mockito mock of
 * the manager. The bean, the mock and a bundle are created once in @BeforeClass and shared by
 * every test, so a stub set in one test stays on the mock for later ones. Success cases check that
 * what the manager returns is passed back unchanged. Failure cases expect NFeServiceException,
 * either from a stubbed ManagerException or from occurrences that leave nSeqEvento and tpEvento
 * unset.
 */
package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.OcorrenciaNFeManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.ConsultaNFe;
import br.com.bellevia.nfe.entrada.entity.sistema.OcorrenciaNFe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

public class OcorrenciaNFeBeanTest extends AbstractBeanTest {
  
  private static OcorrenciaNFeManagerLocal ocorrenciaManager;
  private static OcorrenciaNfeBeanLocal ocorrenciaNFeBean;

  @BeforeClass
  public static void init()  {
    ocorrenciaNFeBean = new OcorrenciaNFeBean();
    ocorrenciaManager = Mockito.mock(OcorrenciaNFeManagerLocal.class);
    NFeCoreBundleBean bundle = new NFeCoreBundleBean();
    bundle.init();
    ((OcorrenciaNFeBean) ocorrenciaNFeBean).setOcorrenciaManager(ocorrenciaManager);
    ((OcorrenciaNFeBean) ocorrenciaNFeBean).setBundle(bundle);
  }

  @Test
  public void testInsert() throws NFeServiceException {
    OcorrenciaNFe ocorrencia = new OcorrenciaNFe();
    ConsultaNFe consulta = new ConsultaNFe();
    consulta.setId(-2L);
    ocorrencia.setNsu(247160L);
    ocorrencia.setnSeqEvento("12");
    ocorrencia.setTpEvento("111011");
    ocorrencia.setConsultaNFe(consulta);
    List<OcorrenciaNFe> lista = new ArrayList<OcorrenciaNFe>();
    lista.add(ocorrencia);
    // The mock's void batchInsert does nothing by default, so this passes as long as validation
    // and logging complete without an exception.
    ocorrenciaNFeBean.batchInsert(lista);
  }
  
  @Test
  public void testUpdate() throws NFeServiceException, ManagerException {
    OcorrenciaNFe ocorrencia = new OcorrenciaNFe();
    ConsultaNFe consulta = new ConsultaNFe();
    consulta.setId(-3L);
    ocorrencia.setId(new Long(1));
    ocorrencia.setNsu(1L);
    ocorrencia.setnSeqEvento("12");
    ocorrencia.setTpEvento("111011");
    ocorrencia.setConsultaNFe(consulta);
    // Stubbing matches the argument by equals, so passing this same instance returns it, which the
    // assertion then checks.
    Mockito.when(ocorrenciaManager.update(ocorrencia)).thenReturn(ocorrencia);
    OcorrenciaNFe resultado = ocorrenciaNFeBean.update(ocorrencia);
    Assert.assertEquals(ocorrencia, resultado);
  }
  
  @Test
  public void testFind() throws NFeServiceException, ManagerException {
    OcorrenciaNFe ocorrencia = new OcorrenciaNFe();
    ConsultaNFe consulta = new ConsultaNFe();
    consulta.setId(3L);
    ocorrencia.setId(new Long(1));
    ocorrencia.setNsu(1L);
    ocorrencia.setnSeqEvento("12");
    ocorrencia.setTpEvento("111011");
    ocorrencia.setConsultaNFe(consulta);
    List<OcorrenciaNFe> lista = new ArrayList<OcorrenciaNFe>();
    lista.add(ocorrencia);
    Map<String, Object> query = new HashMap<String, Object>();
    query.put("consultaNFe", 3L);
    // The HashMap is matched by content and maxResult by null, so the stubbed list comes back only
    // if the bean forwards both arguments as received.
    Mockito.when(ocorrenciaManager.findByColumnsResultList(query, null)).thenReturn(lista);
    List<OcorrenciaNFe> resultado = ocorrenciaNFeBean.findByColumnsResultList(query, null);
    Assert.assertEquals(1, resultado.size());
    Assert.assertEquals(1, resultado.get(0).getNsu().intValue());
  }

  @Test(expected = NFeServiceException.class)
  public void testUpdateFalha2() throws NFeServiceException, ManagerException {
    OcorrenciaNFe ocorrencia = new OcorrenciaNFe();
    ConsultaNFe consulta = new ConsultaNFe();
    consulta.setId(-3L);
    ocorrencia.setId(new Long(1));
    ocorrencia.setnSeqEvento("12");
    ocorrencia.setTpEvento("111011");
    ocorrencia.setNsu(2L);
    ocorrencia.setConsultaNFe(consulta);
    // This object sets the same fields as in testUpdate, so the expected NFeServiceException comes
    // from the bean wrapping the stubbed ManagerException.
    Mockito.when(ocorrenciaManager.update(ocorrencia)).thenThrow(ManagerException.class);
    ocorrenciaNFeBean.update(ocorrencia);
  }

  @Test(expected = NFeServiceException.class)
  public void testUpdateFalha() throws NFeServiceException, ManagerException {
    OcorrenciaNFe ocorrencia = new OcorrenciaNFe();
    ConsultaNFe consulta = new ConsultaNFe();
    consulta.setId(-3L);
    ocorrencia.setId(new Long(1));
    ocorrencia.setNsu(1L);
    ocorrencia.setConsultaNFe(consulta);
    // Differs from testUpdate by leaving nSeqEvento and tpEvento unset; the test expects
    // NFeServiceException.
    ocorrenciaNFeBean.update(ocorrencia);
  }
  
  @Test(expected = NFeServiceException.class)
  public void testInsertFalha() throws NFeServiceException, ManagerException {
    OcorrenciaNFe ocorrencia = new OcorrenciaNFe();
    ConsultaNFe consulta = new ConsultaNFe();
    consulta.setId(-3L);
    ocorrencia.setId(new Long(1));
    ocorrencia.setNsu(1L);
    ocorrencia.setConsultaNFe(consulta);
    List<OcorrenciaNFe> lista = new ArrayList<OcorrenciaNFe>();
    lista.add(ocorrencia);
    // Same unset fields as testUpdateFalha, this time through batchInsert, whose manager call is
    // never stubbed to fail in this class.
    ocorrenciaNFeBean.batchInsert(lista);
  }

}
