package br.com.bellevia.nfe.entrada.core;

import br.com.bellevia.nfe.entrada.core.integracao.wsexportacao.ExportacaoNFServiceBeanTest;
import br.com.bellevia.nfe.entrada.core.negocio.ConsultaNFeDestinadosBeanTest;
import br.com.bellevia.nfe.entrada.core.negocio.ImportacaoXMLBeanTest;
import br.com.bellevia.nfe.entrada.core.negocio.NFeEntradaRepositorioXMLBeanTest;
import br.com.bellevia.nfe.entrada.core.negocio.NfeEntradaBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ColunaPainelNFeEntradaBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.LogProcessoBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ManualBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.PacoteLiberacaoBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroEmpresaFilialPLBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroSistemaBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.ParametroSistemaWSIntegracaoBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.RepositorioManifestacaoBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.SefazWebServiceBeanTest;
import br.com.bellevia.nfe.entrada.core.parametrizacao.UsuarioBeanTest;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaNfeSefazBeanTest;
import br.com.bellevia.nfe.entrada.core.service.sefaz.ConsultaStatusServicoBeanTest;
import br.com.bellevia.nfe.entrada.core.service.sefaz.DownloadNFeBeanTest;
import br.com.bellevia.nfe.entrada.core.service.sefaz.EventoManifestacaoSefazBeanTest;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

//CHECKSTYLE:OFF

/**
 * Define uma suite para os testes.
 * 
 *
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({ ManualBeanTest.class, PacoteLiberacaoBeanTest.class, ParametroEmpresaFilialBeanTest.class,
		ParametroEmpresaFilialPLBeanTest.class, ParametroSistemaBeanTest.class,
		ParametroSistemaWSIntegracaoBeanTest.class, SefazWebServiceBeanTest.class, NfeEntradaBeanTest.class,
		ConsultaNfeSefazBeanTest.class, ConsultaStatusServicoBeanTest.class, EventoManifestacaoSefazBeanTest.class,
		NFeEntradaRepositorioXMLBeanTest.class, ExportacaoNFServiceBeanTest.class, ConsultaNFeDestinadosBeanTest.class,
		ImportacaoXMLBeanTest.class, DownloadNFeBeanTest.class, RepositorioManifestacaoBeanTest.class,
		ColunaPainelNFeEntradaBeanTest.class, UsuarioBeanTest.class, LogProcessoBeanTest.class

})
public class TestSuite {
}
//CHECKSTYLE:ON
