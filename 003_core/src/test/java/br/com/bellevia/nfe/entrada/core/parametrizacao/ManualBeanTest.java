/*
 * Unit tests for ManualBean that swap its two manager dependencies for Mockito mocks and check
 * each bean method on two paths: a stubbed manager result is handed back, or a ManagerException
 * from the manager comes out as an NFeServiceException. The bean and mocks are built once in
 * static setup and shared by every test, so stubs set in one test stay on the mocks for later
 * ones. Static stubbing handles record when a throwing stub was set, so the matching success tests
 * can reset the mock first. The removal tests stub a chain of three calls: usage lookup, reload by
 * id, then batch delete.
 */
package br.com.bellevia.nfe.entrada.core.parametrizacao;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import br.com.bellevia.nfe.entrada.core.NFeCoreBundleBean;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ManualManagerLocal;
import br.com.bellevia.nfe.entrada.entity.sistema.Manual;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.stubbing.OngoingStubbing;

public class ManualBeanTest extends AbstractBeanTest {

    /**
     * Non-null once testFindAllComRelacionamentoErro or testFindAllErro has run. It is never set
     * back to null, so from then on every later run of the two list success tests resets the mock.
     */
    private static OngoingStubbing<List<Manual>> thenThrowList;
    
    private static ManualBean manualBean;

    private static ManualManagerLocal manualManagerLocal;
    
    private static PacoteLiberacaoManagerLocal pacoteLiberacaoManagerLocal;
    
    /**
     * Same role as thenThrowList, but for the count() throwing stub.
     */
    private static OngoingStubbing<Long> thenThrowLong;
    
    @BeforeClass
    public static void init(){
        manualManagerLocal = mock(ManualManagerLocal.class);
        pacoteLiberacaoManagerLocal = mock(PacoteLiberacaoManagerLocal.class);
        manualBean = new ManualBean();
        manualBean.setManualManager(manualManagerLocal);
        manualBean.setPacoteLiberacaoManagerLocal(pacoteLiberacaoManagerLocal);
        // The bundle is initialised before it is handed to the bean, and manualBean.init() runs
        // last, after both managers and the bundle are set.
        NFeCoreBundleBean bundle = new NFeCoreBundleBean();
        bundle.init();
        manualBean.setBundle(bundle);
        manualBean.init();
    }
    
    /**
     * The mock throws ManagerException, and the test passes only if the bean rethrows it as
     * NFeServiceException.
     */
    @Test(expected = NFeServiceException.class)
    public void testFindAllComRelacionamentoErro() throws NFeServiceException, ManagerException{
        thenThrowList = when(manualManagerLocal.findAllComRelacionamento()).thenThrow(new ManagerException());
        manualBean.findAllComRelacionamento();
    }
    
    @Test
    public void testFindAllComRelacionamento() throws NFeServiceException, ManagerException{
        // when() below calls findAllComRelacionamento() on the mock itself. If the error test ran
        // first, its throwing stub would fire inside that call, so the mock is cleared beforehand.
        // reset drops every stub on manualManagerLocal, not only this one.
        if(thenThrowList != null){
            reset(manualManagerLocal);   
        }
        List<Manual> listaManual = this.criaLista();
        when(manualManagerLocal.findAllComRelacionamento()).thenReturn(listaManual);
        List<Manual> retornoListaManual = manualBean.findAllComRelacionamento();
        // containsAll checks only that each returned element is in the stubbed one-element list.
        Assert.assertTrue(listaManual.containsAll(retornoListaManual));
    }
    
    @Test(expected = NFeServiceException.class)
    public void testFindAllComRelacionamentoComMaxResultErro() throws NFeServiceException, ManagerException{
        // Using 1 here and 222 in the success test keeps the two stubs on different arguments, so
        // neither test needs a reset.
        Integer maxResult = 1;
        when(manualManagerLocal.findAllComRelacionamento(maxResult)).thenThrow(new ManagerException());
        manualBean.findAllComRelacionamento(maxResult);
    }
    
    @Test
    public void testFindAllComRelacionamentoComMaxResult() throws NFeServiceException, ManagerException{
        Integer maxResult = 222;
        List<Manual> listaManual = this.criaLista();
        when(manualManagerLocal.findAllComRelacionamento(maxResult)).thenReturn(listaManual);
        List<Manual> retornoListaManual = manualBean.findAllComRelacionamento(maxResult);
        Assert.assertTrue(listaManual.containsAll(retornoListaManual));
    }
    
    @Test(expected = NFeServiceException.class)
    public void testFindAllErro() throws ManagerException, NFeServiceException{
        // Stores into the same handle as testFindAllComRelacionamentoErro, so either error test
        // triggers the reset in both success tests.
        thenThrowList = when(manualManagerLocal.findAll()).thenThrow(new ManagerException());
        manualBean.findAll();
    }
    
    @Test
    public void testFindAll() throws ManagerException, NFeServiceException{
        if(thenThrowList != null){
            reset(manualManagerLocal);   
        }
        List<Manual> listaManual = this.criaLista();
        when(manualManagerLocal.findAll()).thenReturn(listaManual);
        List<Manual> retornoListaManual = manualBean.findAll();
        Assert.assertTrue(listaManual.containsAll(retornoListaManual));
    }
    
    @Test(expected = NFeServiceException.class)
    public void testFindAllComMaxResultErro() throws NFeServiceException, ManagerException{
        Integer maxResult = 1;
        when(manualManagerLocal.findAll(maxResult)).thenThrow(new ManagerException());
        manualBean.findAll(maxResult);    
    }
    
    @Test
    public void testFindAllComMaxResult() throws NFeServiceException, ManagerException{
        // 2 differs from the 1 used in testFindAllComMaxResultErro, so the throwing stub for
        // findAll(1) never matches here.
        Integer maxResult = 2;
        List<Manual> listaManual = this.criaLista();    
        when(manualManagerLocal.findAll(maxResult)).thenReturn(listaManual);
        List<Manual> retornoListaManual = manualBean.findAll(maxResult);       
        Assert.assertTrue(listaManual.containsAll(retornoListaManual));
    }
    
    @Test(expected = NFeServiceException.class)
    public void testUpdateErro() throws NFeServiceException, ManagerException{
        Manual manual = this.criaManual();
        // Changes the version from criaManual's 1.00, which gives this stub a different argument
        // from testUpdate's manual whenever Manual equality compares the version.
        manual.setVersao("9.99");
        when(manualManagerLocal.update(manual)).thenThrow(new ManagerException());
        manualBean.update(manual);
    }
    
    /**
     * Nothing is stubbed, and an unstubbed mock returns null rather than throwing. So the expected
     * exception has to come from the bean's own handling of a Manual with no fields set.
     */
    @Test(expected = NFeServiceException.class)
    public void testUpdateErroManualInvalido() throws NFeServiceException, ManagerException{
        Manual manual = new Manual();
        manualBean.update(manual);
    }
    
    @Test
    public void testUpdate() throws NFeServiceException, ManagerException{
        Manual manual = this.criaManual();
        when(manualManagerLocal.update(manual)).thenReturn(manual);
        Manual retornoManual = manualBean.update(manual);
        assertEquals(manual, retornoManual);
    }
    
    /**
     * Same pattern as testUpdateErro: the version 8.88 sets this manual apart from the one stubbed
     * in testInsert.
     */
    @Test(expected = NFeServiceException.class)
    public void testInsertErro() throws NFeServiceException, ManagerException{
        Manual manual = this.criaManual();
        manual.setVersao("8.88");
        when(manualManagerLocal.insert(manual)).thenThrow(new ManagerException());
        manualBean.insert(manual);
    }
    
    @Test(expected = NFeServiceException.class)
    public void testInsertErroManualInvalido() throws NFeServiceException, ManagerException{
        Manual manual = new Manual();
        manualBean.insert(manual);
    }
    
    @Test
    public void testInsert() throws NFeServiceException, ManagerException{
        Manual manual = this.criaManual();
        when(manualManagerLocal.insert(manual)).thenReturn(manual);
        Manual retornoManual = manualBean.insert(manual);
        assertEquals(manual, retornoManual);
    }
    
    @Test(expected = NFeServiceException.class)
    public void testRemoveCollectionErro() throws NFeServiceException, ManagerException{
        List<Manual> listaRemover = this.criaListaParaRemocao();
        // Removing index 3 before index 2 keeps the lower index from shifting, leaving the manuals
        // with ids 1 and 2.
        listaRemover.remove(3);
        listaRemover.remove(2);
        // The stub matches only if the bean sends the ids as a list equal to [1, 2], in input
        // order.
        List<Long> ids = Arrays.asList(1L, 2L);
        when(pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(ids)).thenThrow(new ManagerException());
        manualBean.removeCollection(listaRemover);
    }
    
    /**
     * Usage lookup succeeds with no manual in use, so the failure is moved to the second step,
     * reloading by id.
     */
    @Test(expected = NFeServiceException.class)
    public void testRemoveCollectionErro2() throws NFeServiceException, ManagerException{
        List<Manual> listaRemover = this.criaListaParaRemocao();
        listaRemover.remove(3);
        listaRemover.remove(2);
        // Each removal test gives its manuals their own ids, so stubs left on the shared mocks by
        // one test cannot match another test's calls.
        listaRemover.get(0).setId(5L);
        listaRemover.get(1).setId(6L);
        List<Long> ids = Arrays.asList(5L, 6L);
        when(pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(ids)).thenReturn(new ArrayList<>());
        when(manualManagerLocal.findAllByIdIn(ids)).thenThrow(new ManagerException());
        manualBean.removeCollection(listaRemover);
    }
    
    /**
     * Both lookups succeed and the failure is moved to the final batch delete.
     */
    @Test(expected = NFeServiceException.class)
    public void testRemoveCollectionErro3() throws NFeServiceException, ManagerException{
        List<Manual> listaRemover = this.criaListaParaRemocao();
        listaRemover.remove(3);
        listaRemover.remove(2);
        listaRemover.get(0).setId(7L);
        listaRemover.get(0).setVersao("4.00");
        listaRemover.get(1).setId(8L);
        listaRemover.get(1).setVersao("4.11");
        List<Long> ids = Arrays.asList(7L, 8L);
        when(pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(ids)).thenReturn(new ArrayList<>());
        when(manualManagerLocal.findAllByIdIn(ids)).thenReturn(listaRemover);
        // removeCollection returns void, so throwing has to be stubbed with doThrow rather than
        // when().thenThrow.
        doThrow(ManagerException.class).when(manualManagerLocal).removeCollection(listaRemover);
        manualBean.removeCollection(listaRemover);
    }
    
    /**
     * Happy path: the usage lookup returns no ids, so all four manuals, ids 9 to 12, are reloaded
     * and deleted.
     */
    @Test
    public void testRemoveCollection() throws NFeServiceException, ManagerException{
        List<Manual> listaManualRemover = this.criaListaParaRemocao();
        listaManualRemover.get(0).setId(9L);
        listaManualRemover.get(0).setVersao("4.22");
        listaManualRemover.get(1).setId(10L);
        listaManualRemover.get(1).setVersao("4.33");
        listaManualRemover.get(2).setId(11L);
        listaManualRemover.get(2).setVersao("4.44");
        listaManualRemover.get(3).setId(12L);
        listaManualRemover.get(3).setVersao("4.55");
        List<Long> ids = Arrays.asList(9L, 10L, 11L, 12L);
        when(pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(ids)).thenReturn(new ArrayList<>());
        when(manualManagerLocal.findAllByIdIn(ids)).thenReturn(listaManualRemover);
        doNothing().when(manualManagerLocal).removeCollection(listaManualRemover);
        List<Manual> retornoListaManualVinculados = manualBean.removeCollection(listaManualRemover);
        // The returned list holds the manuals that could not be removed because they are in use;
        // here it must be empty.
        Assert.assertTrue(retornoListaManualVinculados.isEmpty());
    }
    
    @Test
    public void testRemoveCollection2() throws NFeServiceException, ManagerException{
        List<Manual> listaManualRemover = this.criaListaParaRemocao();
        listaManualRemover.get(0).setId(13L);
        listaManualRemover.get(0).setVersao("4.66");
        listaManualRemover.get(1).setId(14L);
        listaManualRemover.get(1).setVersao("4.77");
        listaManualRemover.get(2).setId(15L);
        listaManualRemover.get(2).setVersao("4.88");
        listaManualRemover.get(3).setId(16L);
        listaManualRemover.get(3).setVersao("4.99");
        // The bean gets this four-element copy, because listaManualRemover is cut down below to
        // serve as the reload stub's result.
        List<Manual> copiaListaManualRemover = new ArrayList<>(listaManualRemover);
        List<Long> ids = Arrays.asList(13L, 14L, 15L, 16L);
        // Holds the manuals with ids 15 and 13; the assertion accepts only returned manuals drawn
        // from this pair.
        List<Manual> listaPacotesVinculados = new ArrayList<>();
        listaPacotesVinculados.add(listaManualRemover.get(2));
        listaPacotesVinculados.add(listaManualRemover.get(0));
        // Index 2 goes before index 0 so the indices do not shift, leaving the manuals with ids 14
        // and 16.
        listaManualRemover.remove(2);
        listaManualRemover.remove(0);
        // Only id 15 is reported as in use, out of the four ids 13 to 16 sent.
        when(pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(ids)).thenReturn(Arrays.asList(15L));
        when(manualManagerLocal.findAllByIdIn(Arrays.asList(14L, 16L))).thenReturn(listaManualRemover);
        doNothing().when(manualManagerLocal).removeCollection(listaManualRemover);
        List<Manual> retornoListaManualVinculados = manualBean.removeCollection(copiaListaManualRemover);
        // Passes when every returned manual is one of those in listaPacotesVinculados.
        Assert.assertTrue(listaPacotesVinculados.containsAll(retornoListaManualVinculados));
    }
    
    @Test
    public void testRemoveCollection3() throws NFeServiceException, ManagerException{
        List<Manual> listaManualRemover = this.criaListaParaRemocao();
        listaManualRemover.get(0).setId(17L);
        listaManualRemover.get(0).setVersao("5.00");
        listaManualRemover.get(1).setId(18L);
        listaManualRemover.get(1).setVersao("5.11");
        listaManualRemover.get(2).setId(19L);
        listaManualRemover.get(2).setVersao("5.22");
        listaManualRemover.get(3).setId(20L);
        listaManualRemover.get(3).setVersao("5.33");
        List<Long> ids = Arrays.asList(17L, 18L, 19L, 20L);
        // Ids 19 and 20 are reported as in use, so the manuals with ids 17 and 18 remain as
        // candidates for deletion.
        when(pacoteLiberacaoManagerLocal.findAllManualUtilizadoByIdIn(ids)).thenReturn(Arrays.asList(19L, 20L));
        when(manualManagerLocal.findAllByIdIn(Arrays.asList(14L, 16L))).thenReturn(listaManualRemover);
        doNothing().when(manualManagerLocal).removeCollection(listaManualRemover);
        List<Manual> retornoListaManualVinculados = manualBean.removeCollection(listaManualRemover);
        // Requires every returned manual to come from the list the bean was given.
        Assert.assertTrue(listaManualRemover.containsAll(retornoListaManualVinculados));
    }
    
    @Test(expected = NFeServiceException.class)
    public void testFindByColumnsResultListException() throws NFeServiceException, ManagerException{
        // The map pairs a column name with the value to match; null is passed as the second
        // argument in both tests.
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("descricao", "Manual do Contribuinte");
        when(manualManagerLocal.findByColumnsResultList(mapa, null)).thenThrow(new ManagerException());
        manualBean.findByColumnsResultList(mapa, null);
    }
    
    /**
     * Uses a different map from the error test (versao instead of descricao), so the throwing stub
     * there does not match this call.
     */
    @Test
    public void testFindByColumnsResultListSemMaxResult() throws NFeServiceException, ManagerException{
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("versao", "1.00");
        List<Manual> listaManual = this.criaLista();
        when(manualManagerLocal.findByColumnsResultList(mapa, null)).thenReturn(listaManual);
        List<Manual> retornoListaManual = manualBean.findByColumnsResultList(mapa, null);
        Assert.assertTrue(listaManual.containsAll(retornoListaManual));
    }
    
    @Test(expected = NFeServiceException.class)
    public void testCountErro() throws NFeServiceException, ManagerException{
        // Recorded so testCount can tell that count() may still be stubbed to throw.
        thenThrowLong = when(manualManagerLocal.count()).thenThrow(new ManagerException());
        manualBean.count();
    }
    
    @Test
    public void testCount() throws NFeServiceException, ManagerException{
        // when() below calls count() on the mock, which would throw if the error test ran first.
        if(thenThrowLong != null){
            reset(manualManagerLocal);   
        }
        // The value is built from the string "5" and compared against 5L, so the check is Long
        // equality rather than reference identity.
        when(manualManagerLocal.count()).thenReturn(new Long("5"));
        Long count = manualBean.count();
        assertEquals(new Long(5L), count);
    }
    
    /**
     * Builds a one-element list whose Manual has version 1.00 and no id. Each call makes new
     * objects, so a test's stub and assertion use the same list instance.
     */
    private List<Manual> criaLista(){
        List<Manual> listaManual = new ArrayList<>();
        Manual manual = new Manual();
        manual.setDataCriacao(new Date());
        manual.setDescricao("Manual 1.00");
        manual.setVersao("1.00");
        manual.setDataLiberacao(new Date());
        listaManual.add(manual);
        return listaManual;
    }
    
    /**
     * Builds four manuals with ids 1 to 4 and versions 1.11 to 1.44 in list order. The removal
     * tests remove entries by index or override the ids to get distinct id sets.
     */
    private List<Manual> criaListaParaRemocao(){
        List<Manual> listaManual = new ArrayList<>();
        Manual manual1 = new Manual();
        manual1.setId(1L);
        manual1.setVersao("1.11");
        listaManual.add(manual1);
        Manual manual2 = new Manual();
        manual2.setId(2L);
        manual2.setVersao("1.22");
        listaManual.add(manual2);
        Manual manual3 = new Manual();
        manual3.setId(3L);
        manual3.setVersao("1.33");
        listaManual.add(manual3);
        Manual manual4 = new Manual();
        manual4.setId(4L);
        manual4.setVersao("1.44");
        listaManual.add(manual4);
        return listaManual;
    }
    
    /**
     * Builds a Manual with version, description and all three dates set but no id. The error tests
     * then change the version.
     */
    private Manual criaManual(){
        Manual manual = new Manual();
        manual.setVersao("1.00");
        manual.setDescricao("Manual 1.00");
        manual.setDataLiberacao(new Date());
        manual.setDataInclusao(new Date());
        manual.setDataCriacao(new Date());
        return manual;
    }
    
}
