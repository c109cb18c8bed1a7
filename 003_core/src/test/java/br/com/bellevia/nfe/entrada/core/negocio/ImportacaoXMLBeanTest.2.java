package br.com.bellevia.nfe.entrada.core.negocio;

import br.com.cscorp.commons.xml.xpath.XPathReader;
import br.com.bellevia.enums.CodigoRetornoEnum;
import br.com.bellevia.nfe.entrada.core.config.AbstractBeanTest;
import br.com.bellevia.nfe.entrada.core.exception.NFeServiceException;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanLocal;
import br.com.bellevia.nfe.entrada.domain.PacoteLiberacaoManagerLocal;
import br.com.bellevia.nfe.entrada.domain.exception.ManagerException;
import br.com.bellevia.nfe.entrada.domain.negocio.CodigoSefazManagerLocal;
import br.com.bellevia.nfe.entrada.domain.negocio.NFeEntradaManagerLocal;
import br.com.bellevia.nfe.entrada.domain.parametrizacao.ParametroEmpresaFilialManagerLocal;
import br.com.bellevia.nfe.entrada.entity.enums.AmbienteEnum;
import br.com.bellevia.nfe.entrada.entity.enums.GrupoSchemaSefazEnum;
import br.com.bellevia.nfe.entrada.entity.enums.TipoXMLEnum;
import br.com.bellevia.nfe.entrada.entity.negocio.CodigoSefaz;
import br.com.bellevia.nfe.entrada.entity.negocio.NFeEntrada;
import br.com.bellevia.nfe.entrada.entity.param.UF;
import br.com.bellevia.nfe.entrada.entity.sistema.PacoteLiberacao;
import br.com.bellevia.nfe.entrada.entity.sistema.ParametroEmpresaFilial;
import br.com.bellevia.nfe.entrada.entity.util.XMLRecognizer;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoRequestDTO;
import br.com.bellevia.nfe.entrada.mapper.integracao.importacao.dto.ImportacaoResponseDTO;
import br.com.bellevia.nfe.entrada.mapper.sefaz.consultasituacao.dto.ConsultaSitNFeResponseDTO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Assert;
import org.junit.Test;
import org.mockito.Mockito;

/**
 * The collaborators are static, so stubs set in one test stay in force for later tests in the same
 * run unless a test resets them. JUnit does not fix the order of test methods, so each test stubs
 * everything it relies on.
 */
public class ImportacaoXMLBeanTest extends AbstractBeanTest {

    private ImportacaoRequestDTO request;

    /**
     * Shared bean under test; it is not assigned in this class.
     */
    private static ImportacaoXMLBean importacaoBean;

    private static NFeEntradaManagerLocal nfeEntradaManager;

    private static ParametroEmpresaFilialManagerLocal empresaFilialManager;

    private static PacoteLiberacaoManagerLocal pacoteLiberacaoManager;

    private static ConsultaNfeSefazBeanLocal consultaNFe;

    private static CodigoSefazManagerLocal codigoSefazManager;

    @Test
    public void testImportProcNFeComErroConsultaStatus() throws Exception {

        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada1.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        // Mockito matches stubs by argument equality, so the CNPJ and IE here must be exactly what
        // the bean reads from entrada1.xml.
        Mockito.when(empresaFilialManager.findByCnpjIE("99999999000191", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        // The emission date is parsed the same way the bean parses it, so that the
        // buscaPacoteManual stub below matches the Date the bean passes.
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        // The bean validates against the schema path registered under the schema group's enum
        // name. Without this entry it would find no XSD for this XML type.
        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        // Only authorization XML carries tpAmb under ide; any other type reads it from the event
        // return.
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        // The access-key path depends on the XML type. It must use the same branch as the bean, or
        // the consultaNfe stub will not match.
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);
        // Stubbing with thenThrow makes every matching call fail, not just the first.
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenThrow(new NFeServiceException());

        Map<String, Object> colunas = new HashMap<String, Object>();
        // Code "1000" is stubbed alongside "100" so that either lookup the bean makes returns a
        // CodigoSefaz instead of null.
        colunas.put("codigo", "1000");
        CodigoSefaz codigoSefaz = new CodigoSefaz();
        codigoSefaz.setCodigo("1000");
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);

        // This builds a fresh object and map rather than mutating the ones above. Changing the
        // earlier map after stubbing would change what the first stub matches.
        codigoSefaz = new CodigoSefaz();
        codigoSefaz.setCodigo("100");
        colunas = new HashMap<String, Object>();
        colunas.put("codigo", "100");
        // getVO builds the key for the latest release package. It must equal the bean's own value
        // object for this stub to apply.
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(codigoSefaz);

        NFeEntrada nfeEntrada = new NFeEntrada();
        // insert is matched by NFeEntrada equality. This key stands in for the record the bean
        // builds from the XML.
        nfeEntrada.setChaveAcesso("35111151663763001044550010002750071132080870");

        Mockito.when(nfeEntradaManager.insert(nfeEntrada)).thenReturn(nfeEntrada);
        ImportacaoResponseDTO response = importacaoBean.importarXML(request);
        Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());

    }

    @Test
    public void testImportProcNFeComStatusProibido() throws Exception {
        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada3.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("92736366000141", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        // The latest-package stub is registered before buscaPacoteManual. Both stubs are on the
        // same mock but take different arguments, so neither overrides the other.
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);

        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("251");
        // The environment is fixed to HOMOLOGACAO rather than read from tpAmb. The stub only
        // matches if entrada3.xml declares that environment.
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, AmbienteEnum.HOMOLOGACAO, parametro)).thenReturn(consultaNFeResponse);

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);
        Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

    }

    @Test
    public void testImportProcNFeComErroGetStatus() throws Exception {

        request = new ImportacaoRequestDTO();

        request.setXml(getArquivo("src/test/resources/xmls/entrada3.xml"));

        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("92736366000141", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("253");
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

        Map<String, Object> colunas = new HashMap<String, Object>();
        // The lookup key is taken from the response's cStat so the map equals the one the bean
        // builds from the same value.
        colunas.put("codigo", consultaNFeResponse.getcStat());
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenThrow(new ManagerException());

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);

        Assert.assertEquals(CodigoRetornoEnum.STATUS_PROIBIDO.getCodigo(), response.getCodigoRetorno());

    }

    @Test
    public void testImportProcNFeComErroFindChaveAcesso() throws Exception {
        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada2.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("34387585000166", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("100");
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

        // Only findByChaveComEmpresa is made to fail; findByChave keeps whatever earlier stubbing
        // it has.
        Mockito.when(nfeEntradaManager.findByChaveComEmpresa(chaveNfe)).thenThrow(new ManagerException());

        Map<String, Object> colunas = new HashMap<String, Object>();
        colunas.put("codigo", consultaNFeResponse.getcStat());
        Mockito.when(codigoSefazManager.findByColumnsSingleResult(colunas)).thenReturn(populaCodigoSefaz());

        NFeEntrada nfeEntrada = new NFeEntrada();
        // The inserted entity carries the key read from entrada2.xml, so the insert stub matches
        // the bean's entity only if NFeEntrada equality goes by the access key.
        nfeEntrada.setChaveAcesso(chaveNfe);
        Mockito.when(nfeEntradaManager.insert(nfeEntrada)).thenReturn(nfeEntrada);

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);

        Assert.assertEquals(CodigoRetornoEnum.SUCESSO_IMPORTACAO.getCodigo(), response.getCodigoRetorno());

    }

    @Test
    public void testImportProcNFeComNFeInvalido() throws Exception {
        // This clears every codigoSefazManager stub from earlier tests, including the throwing
        // one. Afterwards, findByColumnsSingleResult returns Mockito's default of null for any
        // code.
        Mockito.reset(codigoSefazManager);
        request = new ImportacaoRequestDTO();
        request.setXml(getArquivo("src/test/resources/xmls/entrada3.xml"));
        ParametroEmpresaFilial parametro = criaParametroEmpresa();
        List<ParametroEmpresaFilial> lista = new ArrayList<ParametroEmpresaFilial>();
        lista.add(parametro);

        Mockito.when(empresaFilialManager.findByCnpjIE("92736366000141", "ISENTO")).thenReturn(lista);

        XPathReader xpathReader = new XPathReader(request.getXml(), true);
        String data = xpathReader.readString("/nfeProc/NFe/infNFe/ide/dEmi");
        Date dataEmissao = stringToDate(data, false);

        TipoXMLEnum tipoXml = XMLRecognizer.recognazer(request.getXml());
        GrupoSchemaSefazEnum grupoSchema = GrupoSchemaSefazEnum.lookupPorCodigo(tipoXml.getCodigoGrupoEsquema());
        PacoteLiberacao pacote = populaPacoteLiberacao();

        pacote.getPropertiesSchemas().put(grupoSchema.name(), "src/test/resources/PL_006j/procNFe_v2.00.xsd");
        Mockito.when(pacoteLiberacaoManager.buscaUltimoPacoteLiberacao(getVO(parametro.getAmbiente(), UF.SP))).thenReturn(populaPacoteLiberacao());
        Mockito.when(pacoteLiberacaoManager.buscaPacoteManual(dataEmissao, grupoSchema)).thenReturn(pacote);
        String tipoAmbiente = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/NFe/infNFe/ide/tpAmb" : "/procEventoNFe/retEvento/infEvento/tpAmb";
        String codAmbiente = xpathReader.readString(tipoAmbiente);
        AmbienteEnum ambiente = AmbienteEnum.lookupPorCodigoStringAmbiente(codAmbiente);
        String chave = tipoXml == TipoXMLEnum.AUTORIZACAO ? "/nfeProc/protNFe/infProt/chNFe" : (tipoXml == TipoXMLEnum.CANCELAMENTO ? "/procCancNFe/retCancNFe/infCanc/chNFe"
                : "/procEventoNFe/retEvento/infEvento/chNFe");
        String chaveNfe = xpathReader.readString(chave);

        ConsultaSitNFeResponseDTO consultaNFeResponse = new ConsultaSitNFeResponseDTO();
        consultaNFeResponse.setcStat("100");
        Mockito.when(consultaNFe.consultaNfe(chaveNfe, pacote, ambiente, parametro)).thenReturn(consultaNFeResponse);

        // An NFeEntrada is already found for this key, and with no CodigoSefaz available for cStat
        // "100" the bean reports ERRO_NAO_CATALOGADO.
        Mockito.when(nfeEntradaManager.findByChave(chaveNfe)).thenReturn(new NFeEntrada());

        ImportacaoResponseDTO response = importacaoBean.importarXML(request);

        Assert.assertEquals(CodigoRetornoEnum.ERRO_NAO_CATALOGADO.getCodigo(), response.getCodigoRetorno());
    }
}
